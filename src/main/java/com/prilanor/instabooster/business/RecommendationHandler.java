/*
 * Reads the recommended-app tasks from GetXSettingManager and uses only the first one: to tell
 * whether any exists, to return it for display, and to act on a tap. A tap opens the app if its
 * package is installed and otherwise opens the task's click URL.
 */
package com.prilanor.instabooster.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tornedex.getxapi.GetXSettingManager;
import com.tornedex.getxapi.models.GxTask;
import com.tornedex.getxapi.utils.CommonUtil;

import java.util.ArrayList;

public class RecommendationHandler {

    /**
     * True only when the task list is non-null and has at least one entry.
     */
    public static boolean hasRecommendation(Context context){
        GetXSettingManager getXSettingManager = GetXSettingManager.getGetXSettingManager(context);
        ArrayList<GxTask> recommendationTask = getXSettingManager.getRecommendationTask();
        if(recommendationTask!=null&& !recommendationTask.isEmpty()){
            return true;
        }
        return false;

    }

    /**
     * Returns null when there is no task, so callers must check the result or call
     * hasRecommendation first.
     */
    public static GxTask getRecommendationMenu(Context context){
        GetXSettingManager getXSettingManager = GetXSettingManager.getGetXSettingManager(context);
        ArrayList<GxTask> recommendationTask = getXSettingManager.getRecommendationTask();
        if(recommendationTask!=null&& !recommendationTask.isEmpty()){
            return recommendationTask.get(0);
        }
        return null;
    }


    public static void onChooseMenuSelect(Context context){
        GetXSettingManager getXSettingManager = GetXSettingManager.getGetXSettingManager(context);
        ArrayList<GxTask> recommendationTask = getXSettingManager.getRecommendationTask();
        if(recommendationTask!=null&& !recommendationTask.isEmpty()){
            GxTask gxTask = recommendationTask.get(0);
            if(CommonUtil.hasInstalled(context,gxTask.appPackageName)){
                // The installed package needs a launchable activity, since
                // getLaunchIntentForPackage returns null for a package that has none.
                Intent intentOpen=context.getPackageManager().getLaunchIntentForPackage(gxTask.appPackageName);
                // NEW_TASK is needed here and below because the context may not be an activity.
                intentOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentOpen);
            }else {
                // The click URL is opened with ACTION_VIEW, so whichever app handles its scheme,
                // such as a browser or store, receives it.
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(gxTask.appClick));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

}
