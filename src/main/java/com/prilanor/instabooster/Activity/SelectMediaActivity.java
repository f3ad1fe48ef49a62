/*
 * Shows the stored profile's media in a three-column grid and opens BuyLikesActivity for the
 * tapped item. The list comes from GloabVariableHolder.profileData, which LoginActivity fills.
 * Pull-to-refresh reloads that profile's first page and replaces the holder. Stopping a scroll at
 * the end fetches the next page with the nextMaxId cursor and appends it. isLoading and the swipe
 * layout's refreshing state keep a scroll-triggered page load from starting during another request
 * or a refresh. The adapter's hasMore flag, updated from each response, ends paging after the last
 * page.
 */
package com.prilanor.instabooster.Activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.adapter.SelectMeidaAdapter;
import com.tornedex.instagramprofile.module.Media;
import com.tornedex.instagramprofile.module.MediaNode;
import com.tornedex.instagramprofile.module.ProfileModule;
import com.tornedex.instagramprofile.utils.ProfileInfoHelper;

import java.util.ArrayList;

public class SelectMediaActivity extends BaseActivity {

    private RecyclerView selectMedia_recycler;
    private SwipeRefreshLayout media_swiperefreshlayout;
    private SelectMeidaAdapter adapter;
    /**
     * Set in each request's onPreLoad and cleared in its success or failure callback, so idle
     * scroll events in between start no second page load.
     */
    private boolean isLoading = false;
    /**
     * Adapter position of the last visible cell. It is recorded on every scroll and compared with
     * the item count once scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Cursor for the next page. It stays null until a page load or refresh stores one from a
     * response; until then loadMore uses the stored profile's cursor.
     */
    private String nextMaxId;
    private GridLayoutManager gridLayoutManager;
    /**
     * Click positions index into this list; refresh clears and refills it, and loadMore appends to
     * it.
     */
    private ArrayList<MediaNode> nodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_media);

        // Binds the grid and swipe views, which the setup below uses.
        initView();

        setTitle(getString(R.string.title_select_likes));
        setToolbarBackgroundColor(R.color.title_red);

        // nodes refers to the holder's own list, so adding to it or clearing it changes that media
        // object too. It stays null when there is no profile or no media, and the grid is empty.
        Media media = GloabVariableHolder.profileData == null ? null : GloabVariableHolder.profileData.getMedia();
        nodes = media == null ? null : media.nodes;

        adapter = new SelectMeidaAdapter(this, nodes);

        selectMedia_recycler.setAdapter(adapter);

        // Three cells per row, but positions still count cells, so with 12 items the bottom-right
        // cell is position 11.
        gridLayoutManager = new GridLayoutManager(this, 3);
        selectMedia_recycler.setLayoutManager(gridLayoutManager);

        adapter.setOnItemClickListener(new SelectMeidaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position indexes nodes directly, so the tapped cell maps to the
                // MediaNode at the same index.
                MediaNode mediaNode = nodes.get(position);
                BuyLikesActivity.jumpToHere(activity, mediaNode);
            }
        });

        // Without media there are no further pages. Otherwise the first page's hasNextPage decides
        // whether loadMore may ask for more.
        adapter.setHasMore(media != null && media.hasNextPage());

        selectMedia_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only recorded here; whether to load is decided in onScrollStateChanged once the
                // scroll settles.
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int totalItemCount = adapter.getItemCount();
                // 停止滚动时，若最后一项可见或共有12项，则加载更多
                if (isLoading || newState != RecyclerView.SCROLL_STATE_IDLE)
                    return;

                // For example, with 30 items and cell 29 the last visible one, 29 + 1 equals 30,
                // so the next page is requested.
                if ((lastVisibleItem + 1 == totalItemCount || totalItemCount == 12)) {
                    loadMore();
                }

            }
        });

        // 加载背景颜色
        media_swiperefreshlayout.setProgressBackgroundColor(android.R.color.white);
        // 为进度指示器设置颜色
        media_swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 设置进度指示器的位置
        media_swiperefreshlayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        //为SwipeRefreshLayout设定刷新监听器
        media_swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Tapping the toolbar scrolls the grid back to the first cell.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMedia_recycler.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected int onSetStatusBarColor() {
        // Gives the status bar the same red that onCreate sets on the toolbar.
        return getResources().getColor(R.color.title_red);
    }

    // 下拉刷新，重新加载第一页内容
    private void refresh() {
        // With no stored profile there is no account to reload, so the spinner just stops.
        if (GloabVariableHolder.profileData == null) {
            media_swiperefreshlayout.setRefreshing(false);
            return;
        }
        // Fetches the first page again for the username stored in the holder, using the same call
        // as LoginActivity.
        ProfileInfoHelper.getProfileJsonFromHtml(GloabVariableHolder.profileData.getUser().username, new ProfileInfoHelper.LoadProfileListener() {
            @Override
            public void onPreLoad() {
                media_swiperefreshlayout.setRefreshing(true);
                // Setting the flag also blocks scroll-triggered loadMore while the refresh runs.
                isLoading = true;
            }

            @Override
            public void onSuccessful(ProfileModule profileModule) {
                isLoading = false;
                media_swiperefreshlayout.setRefreshing(false);
                Media media = profileModule.getMedia();

                if (media != null) {
                    // Only a response with media replaces the stored profile. A response without
                    // media leaves the holder, the list and the cursor as they were.
                    GloabVariableHolder.profileData = profileModule;

                    if (nodes != null)
                        nodes.clear();
                    adapter.setHasMore(GloabVariableHolder.profileData.getMedia().hasNextPage());

                    // The cursor restarts from the refreshed page, so the next loadMore continues
                    // after it instead of after pages fetched before the refresh.
                    nextMaxId = media.getNextMaxId();
                    nodes.addAll(media.nodes);

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the old list stays and only the spinner stops.
                isLoading = false;
                showSnackBar(errorMsg, Snackbar.LENGTH_LONG);
                media_swiperefreshlayout.setRefreshing(false);

            }
        });
    }

    private void loadMore() {
        if (media_swiperefreshlayout.isRefreshing()) // 刷新中不加载更多
            return;

        // With nothing loaded there is no page to follow.
        if (nodes == null || nodes.isEmpty())
            return;

        // After the last page there is no cursor left, so nothing more is asked for.
        if (!adapter.isHasMore())
            return;

        // Until a response has stored a cursor, paging starts from the cursor of the stored
        // profile.
        if (TextUtils.isEmpty(nextMaxId)) {
            nextMaxId = GloabVariableHolder.profileData.getNextMaxId();
        }

        ProfileInfoHelper.getNextPage(GloabVariableHolder.profileData.getUser().username, nextMaxId, new ProfileInfoHelper.LoadProfileListener() {
            @Override
            public void onPreLoad() {
                isLoading = true;
                adapter.setIsLoadMore(true);
                // Redraws so the adapter can reflect its loading state while the page is fetched.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessful(ProfileModule profileModule) {
                isLoading = false;
                adapter.setIsLoadMore(false);
                Media media = profileModule.getMedia();
                if (media != null) {
                    adapter.setHasMore(media.hasNextPage());

                    // Advancing the cursor before appending means the following request asks for
                    // the page after this one.
                    nextMaxId = media.getNextMaxId();
                    nodes.addAll(media.nodes);

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                // The cursor is left unchanged, so the next idle scroll at the end retries the
                // same page.
                isLoading = false;
                showSnackBar(errorInfo,Snackbar.LENGTH_LONG);
                adapter.setIsLoadMore(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        selectMedia_recycler = (RecyclerView) this.findViewById(R.id.selectMedia_recycler);
        media_swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.media_swiperefreshlayout);

    }
}
