/*
 * Singleton client for the API. Each public method checks its inputs, builds a sorted parameter
 * map or a request body carrying device and app fields, computes a signature over it, then creates
 * the matching GetXApiServer call and enqueues it asynchronously. Results go through
 * CommonResponseHandler to the caller's ApiRequestCallback, sometimes after a success hook that
 * changes state or the response. A successful postUserLogin stores the credential that postOffer
 * and postTask require; without it they return null. init must run before the first getInstance,
 * because the constructor reads the base URL and log flag only once.
 */
package com.tornedex.getxapi;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.n.e;
import com.tornedex.getxapi.Handlers.ApiCall;
import com.tornedex.getxapi.Handlers.ApiRequestCallback;
import com.tornedex.getxapi.Handlers.CommonResponseHandler;
import com.tornedex.getxapi.Handlers.GetXApiCall;
import com.tornedex.getxapi.models.GxOffer;
import com.tornedex.getxapi.models.GxReceipt;
import com.tornedex.getxapi.models.GxResource;
import com.tornedex.getxapi.models.GxTask;
import com.tornedex.getxapi.models.GxUserBrief;
import com.tornedex.getxapi.models.GxUserCredential;
import com.tornedex.getxapi.models.request.BaseRequest;
import com.tornedex.getxapi.models.request.RequestLogin;
import com.tornedex.getxapi.models.request.RequestPostOffer;
import com.tornedex.getxapi.models.request.RequestRateTask;
import com.tornedex.getxapi.models.response.ResponseGetTask;
import com.tornedex.getxapi.models.response.ResponseLogin;
import com.tornedex.getxapi.models.response.ResponseOffer;
import com.tornedex.getxapi.models.response.ResponseRate;
import com.tornedex.getxapi.models.response.ResponseSetting;
import com.tornedex.getxapi.models.response.ResponseUserInfo;
import com.tornedex.getxapi.okhttp3.OkHttpUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class GetXClient {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built client to
	 * other threads.
	 */
	private static volatile GetXClient instance;

	private static final int REQUEST_METHOD_GET  = 0;
	private static final int REQUEST_METHOD_POST = 1;

	private static String kGetXApiBaseSSLHost            = "http://api-host.example:8007";
	private static String kGetXApiPathSettings           = "/api/v1/settings";
	private static String kGetXApiPathUserLogin          = "/api/v1/user/%s/login";
	private static String kGetXApiPathUserDisconnect     = "/api/v1/user/%/disconnect";
	private static String kGetXApiPathUserInfo           = "/api/v1/user/%s/info";
	private static String kGetXApiPathUserVerify         = "/api/v1/user/%/verify";
	private static String kGetXApiPathUserDaily          = "/api/v1/user/%/daily";
	private static String kGetXApiPathUserDailyConfirm   = "/api/v1/user/%/daily/confirm";
	private static String kGetXApiPathUserRetention      = "/api/v1/user/%/retention";
	private static String kGetXApiPathFeedUser           = "/api/v1/feed/user/%";
	private static String kGetXApiPathFeedAct            = "/api/v1/feed/%/act";
	private static String kGetXApiPathFeedSkip           = "/api/v1/feed/%/skip";
	private static String kGetXApiPathOffer              = "/api/v1/offer/%s";
	private static String kGetXApiPathTaskUser           = "/api/v1/task/user/%s";
	private static String kGetXApiPathTaskAct            = "/api/v1/task/%s/act";

	/**
	 * Set only by init and passed to buildSignature as its host, so without init that argument is
	 * null.
	 */
	private static String host;

	/**
	 * Null until a login response reports isOk, and replaced on each later successful login.
	 */
	private GxUserCredential userCredential;
	private Context applicationContext;
	private static boolean logDebug = false;
	private Retrofit mRetrofit;
	private GetXApiServer mGetXApiServer;
	private SelfOfferWallManager selfOfferWallManager;


	/**
	 * Calling this after getInstance only changes the host passed to buildSignature. The Retrofit
	 * base URL and the HTTP client are already built.
	 */
	public static void init(String hostUrl, String platform, boolean log) {
		// The constructor reads kGetXApiBaseSSLHost and logDebug, buildSignature reads host, and
		// buildPlatformParameters reads Config.platform.
		kGetXApiBaseSSLHost = hostUrl;
		host = hostUrl;
		logDebug = log;
		Config.platform = platform;
	}

	private GetXClient(Context context) {
		applicationContext = context;
		// Converter order matters: Retrofit asks each factory in turn, and the scalars factory
		// accepts only strings and primitives, so model classes fall through to Gson.
		mRetrofit = new Retrofit.Builder()
				.baseUrl(kGetXApiBaseSSLHost)
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.client(OkHttpUtil.getClient(context, logDebug))
				.build();
		mGetXApiServer = mRetrofit.create(GetXApiServer.class);
		CommonResponseHandler.initResponseHandler();
		selfOfferWallManager = SelfOfferWallManager.getInstance(context);
	}

	/**
	 * Only the first call's context is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static GetXClient getInstance(Context applicationContext) {
		if (instance == null) {
			synchronized (GetXClient.class) {
				if (instance == null) {
					instance = new GetXClient(applicationContext);
				}
			}
		}
		return instance;
	}


	public ApiCall getSettings(String masterId, ApiRequestCallback<ResponseSetting> apiRequestCallback) {
		// The TreeMap fixes the key order. The same sorted map goes to buildSignature and is sent
		// as the query.
		TreeMap<String, String> params = createTreeMap();
		// A null or empty masterId is sent as an empty value rather than left out, so the key is
		// always present in the signed map.
		params.put("master_id", TextUtils.isEmpty(masterId) ? "" : masterId);
		params.put("next_page", Config.getDeviceId(applicationContext));
		// Platform fields, including a fresh timestamp and request id, are added before
		// buildSignature so that it sees them.
		buildPlatformParameters(params);
		buildSignature(REQUEST_METHOD_GET, host, kGetXApiPathSettings,
				createBody(params),
				params);
		// The same map object, which now holds the platform fields, becomes the query map, so the
		// query carries exactly the signed keys and values.
		Call<ResponseSetting> call = mGetXApiServer.getSettings(params);
		return enqueueRetrofitCall(true, call, apiRequestCallback);
	}


	public ApiCall postUserLogin(final String masterId, final String masterName,
								 final GxUserBrief userInfo,
								 ApiRequestCallback<ResponseLogin> apiRequestCallback) {
		// Returns null without sending anything, so no callback fires and the caller must check
		// for null.
		if (userInfo == null || TextUtils.isEmpty(userInfo.userId)) {
			return null;
		}
		Gson gson = new Gson();
		// The map comes from userInfo and gets its own timestamp and request_id, while the body
		// below gets separate ones, because each buildPlatformParameters call creates fresh
		// values. For POST, buildSignature ignores the map and signs the body JSON.
		TreeMap<String, String> finalParams = userInfo.getParamsMap();
		buildPlatformParameters(finalParams);
		RequestLogin requestLogin = new RequestLogin();
		requestLogin.userInfo = userInfo;
		buildPlatformParameters(requestLogin);
		buildSignature(REQUEST_METHOD_POST, host,
				String.format(kGetXApiPathUserLogin, userInfo.userId),
				gson.toJson(requestLogin),
				finalParams);
		Call<ResponseLogin> call = mGetXApiServer.postLogin(userInfo.userId, requestLogin);
		return enqueueRetrofitCall(false, call, apiRequestCallback,
				new CommonResponseHandler.OnSuccessListener<ResponseLogin, ResponseLogin>() {
					@Override
					public ResponseLogin onSuccess(ResponseLogin responseBean) {
						// If masterId is empty, the logged-in user becomes its own master;
						// otherwise the given master id and name are stored next to the user's
						// own.
						if (responseBean.isOk()) {
							userCredential = new GxUserCredential();
							if (TextUtils.isEmpty(masterId)) {
								userCredential.masterId = userInfo.userId;
								userCredential.masterName = userInfo.username;
							} else {
								userCredential.masterId = masterId;
								userCredential.masterName = masterName;
							}
							userCredential.userId = userInfo.userId;
							userCredential.username = userInfo.username;
						}
						return responseBean;
					}
				});
	}

	public ApiCall postOffer(GxOffer gxOffer, GxResource gxResource, GxReceipt gxReceipt,
							 ApiRequestCallback<ResponseOffer> apiRequestCallback) {
		if (gxOffer == null || gxResource == null) {
			return null;
		}
		// An in-app purchase offer needs a receipt. Each of these early returns sends nothing and
		// gives the caller null.
		if (gxOffer.isIap() && gxReceipt == null) {
			return null;
		}
		if (userCredential == null
				|| TextUtils.isEmpty(userCredential.masterId)
				|| TextUtils.isEmpty(userCredential.userId)) {
			return null;
		}
		Gson gson = new Gson();
		TreeMap<String, String> finalParams = createTreeMap();
		RequestPostOffer requestPostOffer = new RequestPostOffer();
		buildPlatformParameters(requestPostOffer);
		requestPostOffer.way = gxOffer.way;
		requestPostOffer.userInfo = userCredential;
		requestPostOffer.offer = gxOffer;
		requestPostOffer.resource = gxResource;
		requestPostOffer.receipt = gxReceipt;
		// For way "iap" the receipt's order id becomes the transaction id. Otherwise the
		// transaction id is masterId followed by the timestamp digits: masterId abc and timestamp
		// 1234 give abc1234.
		if (TextUtils.equals(gxOffer.way, "iap")) {
			requestPostOffer.transactionId = gxReceipt.orderId;
		} else {
			requestPostOffer.transactionId = String.format("%s%s", userCredential.masterId, buildNetworkTimestamp());
		}
		buildSignature(REQUEST_METHOD_POST, host,
				String.format(kGetXApiPathOffer, gxOffer.offerId),
				gson.toJson(requestPostOffer),
				finalParams);
		Call<ResponseOffer> call = mGetXApiServer.postOffer(gxOffer.offerId, requestPostOffer);
		return enqueueRetrofitCall(false, call, apiRequestCallback);
	}

	public ApiCall postTask(final GxTask gxTask, GxResource gxResource, ApiRequestCallback<ResponseRate> apiRequestCallback) {
		if (userCredential == null
				|| gxResource == null) {
			return null;
		}
		if (TextUtils.isEmpty(userCredential.masterId)
				|| TextUtils.isEmpty(userCredential.userId)) return null;
		Gson gson = new Gson();
		TreeMap<String, String> finalParams = createTreeMap();
		RequestRateTask requestRateTask = new RequestRateTask();
		requestRateTask.resource = gxResource;
		requestRateTask.userInfo = userCredential;
		requestRateTask.taskId = gxTask.taskId;
		// One random UUID per postTask call, so the retry clone reuses it, but calling postTask
		// again produces a new one.
		requestRateTask.transactionId = UUIDHelper.getRandomUUID();
		buildPlatformParameters(requestRateTask);
		buildSignature(REQUEST_METHOD_POST, host, String.format(kGetXApiPathTaskAct, userCredential.userId),
				gson.toJson(requestRateTask),
				finalParams);
		Call<ResponseRate> call = mGetXApiServer.postRateTask(userCredential.userId, requestRateTask);
		// Retry is enabled for this call. On success, a rate task is recorded against the current
		// user id before the response is returned.
		return enqueueRetrofitCall(true, call, apiRequestCallback, new CommonResponseHandler.OnSuccessListener<ResponseRate, ResponseRate>() {
			@Override
			public ResponseRate onSuccess(ResponseRate responseBean) {
				if (gxTask.isRate()) {
					GetXSettingManager.getGetXSettingManager(applicationContext).recordRate(userCredential.userId);
				}
				return responseBean;
			}
		});
	}


	public ApiCall getTask(String masterId, ApiRequestCallback<ResponseGetTask> apiRequestCallback) {
		if (TextUtils.isEmpty(masterId)) {
			return null;
		}
		TreeMap<String, String> params = createTreeMap();
		buildPlatformParameters(params);
		// masterId goes into both the signed path and the Retrofit path variable, so both must get
		// the same value.
		buildSignature(REQUEST_METHOD_GET, host, String.format(kGetXApiPathTaskUser, masterId),
				createBody(params),
				params);
		Call<ResponseGetTask> call = mGetXApiServer.getTask(masterId, params);
		return enqueueRetrofitCall(false, call, apiRequestCallback, new CommonResponseHandler.OnSuccessListener<ResponseGetTask, ResponseGetTask>() {
			@Override
			public ResponseGetTask onSuccess(ResponseGetTask responseBean) {
				ArrayList<GxTask> gxTasks = responseBean.gxTasks;
				if(gxTasks != null && !gxTasks.isEmpty()) {
					// drop tasks for apps that are already installed
					Iterator<GxTask> iterator = gxTasks.iterator();
					while (iterator.hasNext()) {
						GxTask gxTask = iterator.next();
						if(selfOfferWallManager.hasInstalled(gxTask.appPackageName)) {
							iterator.remove();
						}
					}
				}
				return responseBean;
			}
		});
	}

	public ApiCall getUserInfo(String userId, ApiRequestCallback<ResponseUserInfo> apiRequestCallback) {
		if (TextUtils.isEmpty(userId)) {
			return null;
		}
		TreeMap<String, String> params = createTreeMap();
		buildPlatformParameters(params);
		buildSignature(REQUEST_METHOD_GET, host, String.format(kGetXApiPathUserInfo, userId),
				createBody(params),
				params);
		Call<ResponseUserInfo> call = mGetXApiServer.getUserInfo(userId, params);
		return enqueueRetrofitCall(false, call, apiRequestCallback);
	}

	/**
	 * Fills the common fields of a request body. Each call creates a new timestamp and request id,
	 * so it runs once per request, just before signing.
	 */
	private void buildPlatformParameters(BaseRequest requestObj) {
		if (requestObj != null) {
			requestObj.platform = Config.platform;
			requestObj.appVersion = Config.getAppVersionName(applicationContext);
			requestObj.systemVersion = Build.VERSION.RELEASE;
			// For example, manufacturer acme and device dev1 give acme_dev1.
			requestObj.deviceModel = Build.MANUFACTURER + "_" + Build.DEVICE;
			requestObj.lang = Config.getLang(applicationContext);
			requestObj.timestamp = buildNetworkTimestamp();
			requestObj.requestId = UUIDHelper.getRandomUUID();
		}
	}

	/**
	 * Same values as the body version, but stored under snake_case keys in the sorted map, which
	 * GET requests send as the query string.
	 */
	private void buildPlatformParameters(TreeMap<String, String> params) {
		if (params != null) {
			params.put("platform", Config.platform);
			params.put("app_version", Config.getAppVersionName(applicationContext));
			params.put("system_version", Build.VERSION.RELEASE);
			params.put("device_model", Build.MANUFACTURER + "_" + Build.DEVICE);
			params.put("lang", Config.getLang(applicationContext));
			params.put("timestamp", buildNetworkTimestamp());
			params.put("request_id", UUIDHelper.getRandomUUID());
		}
	}

	/**
	 * Orders keys by String.compareTo on UTF-16 code units, so uppercase sorts before lowercase
	 * and a null key throws.
	 */
	private TreeMap<String, String> createTreeMap() {
		return new TreeMap<String, String>(new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return lhs.compareTo(rhs);
			}
		});
	}

	/**
	 * Joins the sorted entries as key=value pairs separated by &: {lang=en, platform=p} gives
	 * lang=en&platform=p. Values are not URL-encoded, and a null or empty map gives an empty
	 * string.
	 */
	private String createBody(TreeMap<String, String> params) {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
		}
		// The map is non-empty at this point, so at least one trailing & exists to drop.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * Called just before each public method creates its call. The result is handed to
	 * OkHttpUtil.setSignature rather than returned.
	 */
	private void buildSignature(int method, String host, String path, String data, TreeMap<String, String> params) {
		String sign;
		// Only GET passes the params map to e.getString. POST passes method, host, path and data.
		if (method == REQUEST_METHOD_GET) {
			sign = e.getString(applicationContext,method,host,path,data,params);
		} else {
			sign = e.getString(applicationContext,method,host,path,data);
		}
		OkHttpUtil.setSignature(sign);
	}

	/**
	 * These overloads swap the first two arguments and pass null for the listeners they lack
	 * before delegating to the five-argument form.
	 */
	private ApiCall enqueueRetrofitCall(boolean isTimeOutRetry, Call newCall, final ApiRequestCallback apiRequestCallback) {
		return enqueueRetrofitCall(newCall, isTimeOutRetry, apiRequestCallback, null, null);
	}

	private ApiCall enqueueRetrofitCall(boolean isTimeOutRetry, Call newCall, final ApiRequestCallback apiRequestCallback, CommonResponseHandler.OnSuccessListener onSuccessListener) {
		return enqueueRetrofitCall(newCall, isTimeOutRetry, apiRequestCallback, onSuccessListener, null);
	}


	private ApiCall enqueueRetrofitCall(boolean isTimeOutRetry, Call newCall, final ApiRequestCallback apiRequestCallback, CommonResponseHandler.OnErrorListener onErrorListener) {
		return enqueueRetrofitCall(newCall, isTimeOutRetry, apiRequestCallback, null, onErrorListener);
	}

	/**
	 * Returns the wrapper at once, before any response arrives; a null call returns null and
	 * nothing is enqueued.
	 */
	private ApiCall enqueueRetrofitCall(Call newCall, final boolean isTimeOutRetry, final ApiRequestCallback apiRequestCallback, final CommonResponseHandler.OnSuccessListener onSuccessListener, final CommonResponseHandler.OnErrorListener onErrorListener) {
		if (newCall == null) {
			return null;
		}
		final ApiCall wrappedCall = new GetXApiCall(newCall);
		newCall.enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
				CommonResponseHandler.onResponse(call, response, apiRequestCallback, wrappedCall, onSuccessListener, onErrorListener);
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				// Any failure but a cancel triggers the retry, not just timeouts. It happens once
				// only: a second failure goes straight to onFailure.
				if (isTimeOutRetry && !call.isCanceled()) {
					// clone makes a new call for the same request, which is needed because a
					// Retrofit Call can run only once. Both attempts report through the same
					// wrappedCall.
					call.clone().enqueue(new Callback() {
						@Override
						public void onResponse(Call call, Response response) {
							CommonResponseHandler.onResponse(call, response, apiRequestCallback, wrappedCall, onSuccessListener, onErrorListener);
						}

						@Override
						public void onFailure(Call call, Throwable t) {
							CommonResponseHandler.onFailure(call, t, apiRequestCallback, wrappedCall);
						}
					});
				} else {
					CommonResponseHandler.onFailure(call, t, apiRequestCallback, wrappedCall);
				}
			}
		});

		return wrappedCall;
	}


	private String getMasterId() {
		return "";
	}

	/**
	 * Same computation as Config.getTimeTamp: epoch milliseconds plus 28,800,000 as a decimal
	 * string, with the default zone having no effect on getTimeInMillis.
	 */
	private String buildNetworkTimestamp() {
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		long ts = cal.getTimeInMillis() + 8 * 3600 * 1000L; // 8 hour;
		return ts + "";
	}

}
