/*
 * Exposes a callback-based HTTP facade over an ICoreNet engine that the constructor takes from
 * OkGoImpl.getInstance(). The request, post, put, delete and download methods pass their arguments
 * to the ICoreNet method of the same name. They wrap the caller's listeners in anonymous ICoreNet
 * listeners, and each of those forwards a callback only when the caller's listener is non-null, so
 * callers may pass null for any callback they do not need. Callers implement only the nested
 * interfaces declared here. Requests made through this engine can be stopped by handing their tag
 * to cancel.
 */
package com.zenbefen.android.util;

import android.app.Application;
import android.content.Context;

import com.zenbefen.android.library.HCNetResponse;
import com.zenbefen.android.library.ICoreNet;
import com.zenbefen.android.library.OkGoImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HGLNet {
	/**
	 * 30000 milliseconds, that is 30 seconds.
	 */
	public static final long DEFAULT_TIMEOUT_MS = 30000;

	/**
	 * Engine that every delegating call below uses. Being volatile, its reference, assigned once
	 * in the constructor, is visible to threads other than the one that built this object.
	 */
	private volatile ICoreNet net;

	/**
	 * Kept from the constructor. The request methods take their own context parameter, and where
	 * it is named mContext it shadows this field, so those methods pass the argument and not this
	 * field to the engine.
	 */
	protected Context mContext;

	/**
	 * Binds the engine before any request method can run and stores the context exactly as given.
	 */
	public HGLNet(Context mContext) {
		this.net = OkGoImpl.getInstance();
		this.mContext = mContext;
	}

	/**
	 * Passes the application and the header map straight to the engine. Whether later requests
	 * carry those headers is decided inside ICoreNet, not here.
	 */
	public void addCommonConfig(Application application, Map<String, String> httpHeaders) {
		net.addCommonConfig(application, httpHeaders);
	}

	public void clearCommonConfig(Application application) {
	}

	/**
	 * Unlike the listener-based methods, this returns the engine's String result directly. It
	 * passes params and httphead unchanged, together with actionType.
	 */
	public String getResponse(Context context, String requestUrl, int actionType, Map<String, String> params, Map<String, String> httphead) {
		return net.getResponse(context, requestUrl, actionType, params, httphead);
	}

	/**
	 * Request with an action type and String callbacks. The two adapters turn ICoreNet success and
	 * error callbacks into this class's listeners and silently drop a callback whose listener is
	 * null.
	 */
	public void request(Context mContext, String requestUrl, int actionType, Map<String, String> httpHeadersMap, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
		net.request(mContext, requestUrl, actionType, httpHeadersMap, new ICoreNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (successResponseListener != null) {
					successResponseListener.successResponse(response);
				}
			}
		}, new ICoreNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (errorResponseListener != null) {
					errorResponseListener.errorResponse(error);
				}
			}
		});
	}

	/**
	 * Same as the overload above but without actionType. It maps to the engine's matching
	 * overload, which decides how such requests are handled.
	 */
	public void request(Context mContext, String requestUrl, Map<String, String> httpHeadersMap, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
		net.request(mContext, requestUrl, httpHeadersMap, new ICoreNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (successResponseListener != null) {
					successResponseListener.successResponse(response);
				}
			}
		}, new ICoreNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (errorResponseListener != null) {
					errorResponseListener.errorResponse(error);
				}
			}
		});
	}

	/**
	 * Variant whose callbacks receive the engine's HCNetResponse objects rather than Strings. Both
	 * success and error deliver that same type unchanged.
	 */
	public void request(Context mContext, final String requestUrl, int actionType, Map<String, String> httpHeadersMap, final SuccessResponseWithParamsListener successResponseListener, final ErrorResponseWithParamsListener errorResponseListener) {
		net.request(mContext, requestUrl, actionType, httpHeadersMap, new ICoreNet.SuccessResponseWithParamsListener() {
			@Override
			public void successResponse(HCNetResponse response) {
				if (successResponseListener!= null) {
					successResponseListener.successResponse(response);
				}
			}
		}, new ICoreNet.ErrorResponseWithParamsListener() {
			@Override
			public void errorResponse(HCNetResponse response) {
				if (errorResponseListener!= null) {
					errorResponseListener.errorResponse(response);
				}
			}
		});
	}

	/**
	 * POST with String callbacks. The params map is handed to the engine as given, after the
	 * listeners, matching the argument order here.
	 */
	public void postRequest(Context mContext, String requestUrl, Map<String, String> headerMap, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
		net.postRequest(mContext, requestUrl, headerMap, new ICoreNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (successResponseListener != null) {
					successResponseListener.successResponse(response);
				}
			}
		}, new ICoreNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (errorResponseListener != null) {
					errorResponseListener.errorResponse(error);
				}
			}
		}, params);
	}


	/**
	 * POST variant with actionType whose success and error listeners both receive HCNetResponse
	 * objects, forwarded without conversion.
	 */
	public void postRequest(Context mContext, String requestUrl, int actionType, Map<String, String> httpHeadersMap, final SuccessResponseWithParamsListener successResponseListener, final ErrorResponseWithParamsListener errorResponseListener, HashMap<String, Object> params) {
		net.postRequest(mContext, requestUrl, actionType, httpHeadersMap, new ICoreNet.SuccessResponseWithParamsListener() {
			@Override
			public void successResponse(HCNetResponse response) {
				if (successResponseListener != null) {
					successResponseListener.successResponse(response);
				}
			}
		}, new ICoreNet.ErrorResponseWithParamsListener() {
			@Override
			public void errorResponse(HCNetResponse response) {
				if (errorResponseListener != null) {
					errorResponseListener.errorResponse(response);
				}
			}
		}, params);
	}

	/**
	 * Adapts the engine's ProgressWithCurrentSizeResponseListener to the simpler
	 * ProgressResponseListener. Only the int progress is forwarded.
	 */
	public void postWithProgress(Context mContext, String requestUrl, Map<String, String> headerMap, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
		net.postWithProgress(mContext, requestUrl, headerMap, new ICoreNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (successResponseListener != null) {
					successResponseListener.successResponse(response);
				}
			}
		}, new ICoreNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (errorResponseListener != null) {
					errorResponseListener.errorResponse(error);
				}
			}
		}, new ICoreNet.ProgressWithCurrentSizeResponseListener() {
			@Override
			public void progressResponse(long currentSize, int progress) {
				// currentSize is discarded: an engine callback of (2048, 50) reaches the caller as
				// progressResponse(50).
				if (progressResponseListener != null) {
					progressResponseListener.progressResponse(progress);
				}
			}
		}, params);
	}

	/**
	 * DELETE forwards only the URL, the headers and the two listeners. No body parameters are
	 * taken.
	 */
	public void deleteRequest(Context mContext, String requesturl, Map<String, String> headerMap, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {

		net.deleteRequest(mContext, requesturl, headerMap, new ICoreNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (successResponseListener != null) {
					successResponseListener.successResponse(response);
				}
			}
		}, new ICoreNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (errorResponseListener != null) {
					errorResponseListener.errorResponse(error);
				}
			}
		});
	}

	/**
	 * PUT with body parameters and String callbacks but no progress reporting.
	 */
	public void putRequest(Context context, String requestUrl, Map<String, String> headerMap, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
		net.putRequest(context, requestUrl, headerMap, new ICoreNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (successResponseListener != null) {
					successResponseListener.successResponse(response);
				}
			}
		}, new ICoreNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (errorResponseListener != null) {
					errorResponseListener.errorResponse(error);
				}
			}
		}, params);
	}

	/**
	 * PUT with progress. Here the engine already reports progress as a single int, so unlike
	 * postWithProgress nothing is dropped when it is forwarded.
	 */
	public void putWithProgress(Context mContext, String requestUrl, Map<String, String> headerMap, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {

		net.putWithProgress(mContext, requestUrl, headerMap, new ICoreNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (successResponseListener != null) {
					successResponseListener.successResponse(response);
				}
			}
		}, new ICoreNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (errorResponseListener != null) {
					errorResponseListener.errorResponse(error);
				}
			}
		}, new ICoreNet.ProgressResponseListener() {
			@Override
			public void progressResponse(int progress) {
				if (progressResponseListener != null) {
					progressResponseListener.progressResponse(progress);
				}
			}
		}, params);
	}

	//PUT请求
	public void putWithProgress(Context mContext, String requestUrl, int actionType, Map<String, String> httpHeadersMap, final SuccessResponseWithParamsListener successResponseListener, final ErrorResponseWithParamsListener errorResponseListener, final ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
		// Same PUT with progress, but actionType is passed through and success and error arrive as
		// HCNetResponse at the WithParams listeners.
		net.putWithProgress(mContext, requestUrl, actionType, httpHeadersMap, new ICoreNet.SuccessResponseWithParamsListener() {
			@Override
			public void successResponse(HCNetResponse response) {
				if (successResponseListener != null) {
					successResponseListener.successResponse(response);
				}
			}
		}, new ICoreNet.ErrorResponseWithParamsListener() {
			@Override
			public void errorResponse(HCNetResponse response) {
				if (errorResponseListener != null) {
					errorResponseListener.errorResponse(response);
				}
			}
		}, new ICoreNet.ProgressResponseListener() {
			@Override
			public void progressResponse(int progress) {
				if (progressResponseListener != null) {
					progressResponseListener.progressResponse(progress);
				}
			}
		}, params);
	}

	/**
	 * Hands filepath and filename to the engine, which decides where the file is written. Results
	 * come through four independent listeners: the finished File, an error String, an int
	 * progress, and the size-aware TotalFileResponseListener; any of them may be null.
	 */
	public void downLoad(Context mContext, String requestUrl, String filepath, String filename, Map<String, String> headersMap, final FileResponseListener fileResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, final TotalFileResponseListener totalFileResponseListener) {
		net.downLoad(mContext, requestUrl, filepath, filename, headersMap, new ICoreNet.FileResponseListener() {
			@Override
			public void successResponse(File file) {
				if (fileResponseListener != null) {
					fileResponseListener.successResponse(file);
				}
			}
		}, new ICoreNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (errorResponseListener != null) {
					errorResponseListener.errorResponse(error);
				}
			}
		}, new ICoreNet.ProgressResponseListener() {
			@Override
			public void progressResponse(int progress) {
				if (progressResponseListener != null) {
					progressResponseListener.progressResponse(progress);
				}
			}
		}, new ICoreNet.ProgressAllResponseListener() {
			@Override
			public void progressResponse(long currentSize, long totalSize, int progress) {
				// The engine's ProgressAllResponseListener callback becomes totalFileResponse,
				// with currentSize, totalSize and progress passed on unchanged.
				if (totalFileResponseListener != null) {
					totalFileResponseListener.totalFileResponse(currentSize, totalSize, progress);
				}
			}
		});
	}

	/**
	 * Shorthand download with no header map and no size-aware listener. It passes null to the
	 * engine for both, so ICoreNet determines how those nulls are treated.
	 */
	public void downLoad(Context mContext, String requestUrl, String filepath, String filename, final FileResponseListener fileResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener) {
		net.downLoad(mContext, requestUrl, filepath, filename, null, new ICoreNet.FileResponseListener() {
			@Override
			public void successResponse(File file) {
				if (fileResponseListener != null) {
					fileResponseListener.successResponse(file);
				}
			}
		}, new ICoreNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (errorResponseListener != null) {
					errorResponseListener.errorResponse(error);
				}
			}
		}, new ICoreNet.ProgressResponseListener() {
			@Override
			public void progressResponse(int progress) {
				if (progressResponseListener != null) {
					progressResponseListener.progressResponse(progress);
				}
			}
		}, null);
	}

	/**
	 * Hands the tag to the engine's cancel. Which in-flight requests it matches is decided by the
	 * engine.
	 */
	public void cancel(Object tag) {
		net.cancel(tag);
	}


	/**
	 * Receives the String that the engine's success callback delivers.
	 */
	public interface SuccessResponseListener {
		void successResponse(String response);
	}
	public interface SuccessResponseWithParamsListener {
		void successResponse(HCNetResponse resopnse);
	}

	public interface ErrorResponseListener {
		void errorResponse(String error);
	}

	public interface ErrorResponseWithParamsListener {
		void errorResponse(HCNetResponse resopnse);
	}

	/**
	 * Receives progress as the int the engine reports. Its range is set by the engine.
	 */
	public interface ProgressResponseListener {
		void progressResponse(int progress);
	}

	public interface FileResponseListener {
		void successResponse(File file);
	}

	/**
	 * Receives the current size, total size and progress together, for callers that need the sizes
	 * as well as the int progress.
	 */
	public interface TotalFileResponseListener {
		void totalFileResponse(long currentSize, long totalSize, int progress);
	}
}
