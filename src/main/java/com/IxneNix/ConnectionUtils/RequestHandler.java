/*
 * Runs a form POST to a URL on a background thread and hands the reply back on the thread that
 * built the handler, showing a non-cancelable progress dialog meanwhile. Callers set the callback
 * and progress options, then call RequestServer; the worker thread fills serverResponse and posts
 * one of the two callbacks to mHandler, and that posted task also closes the dialog. A reply
 * counts as an error when it contains the marker text that ServiceHandler puts in each of its
 * failure strings.
 */
package com.IxneNix.ConnectionUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import dmax.dialog.SpotsDialog;

import java.util.List;

import org.apache.http.NameValuePair;

public class RequestHandler {

	private String mUrl,serverResponse;
	private Context mContext;
	private ServiceHandler httphandler;
	private List<NameValuePair> paramslist;
	/**
	 * Must match the marker ServiceHandler embeds in each failure message, or failures would reach
	 * onResponseSuccess instead.
	 */
	private static final String resError = "!Error!";
	private boolean isProgressEnable=true;
	private Thread mThread;
	private AlertDialog pb;
	private Handler mHandler;
	private String prog_msg="Please wait...";
	/*
	 * define on server response interface
	 */
	public interface OnserverResponseHandler{
		void onResponseSuccess(String response);
		void onResponseError(String response);}

	private OnserverResponseHandler Reshandler;

	/**
	 * @param context
	 */
	public RequestHandler(Context context){
		mContext = context;
		httphandler= new ServiceHandler(mContext);
		// The no-argument Handler binds to the constructing thread's Looper, so the constructor
		// must run on a thread that has one, such as the main thread, for the callbacks and dialog
		// dismissal to run there.
		mHandler=new Handler();
	}
	
	public void setProgressMsg(String msg){
		prog_msg=msg;
		
	}
	public boolean isProgressEnable() {
		return isProgressEnable;
	}

	public void setProgressEnable(boolean isProgressEnable) {
		this.isProgressEnable = isProgressEnable;
	}

	/**
	 * Initialize on server response callbacks
	 * @param handler
	 */
	public void setOnserverResponseHandler(OnserverResponseHandler handler){
		Reshandler = handler;
	}

	/**
	 * @param url of server
	 * @param params with List
	 */
	public void RequestServer(final String url,List<NameValuePair> params){
		// paramslist is kept after the call, so a later one-argument RequestServer on this object
		// still sends this list.
		paramslist=params;
		mUrl = url;
		RequestServer(url);

	}

	/**
	 * @param url of server
	 * Request server on a background thread, always with POST
	 */
	public void RequestServer(final String url){

		mUrl=url;
		if(isProgressEnable()){
			showProgressDialog();}
		mThread= new Thread(new Runnable() {
			@Override
			public void run() {
				if(paramslist==null)
					serverResponse = httphandler.makeServiceCall(mUrl, ServiceHandler.POST);
				else
					serverResponse = httphandler.makeServiceCall(mUrl, ServiceHandler.POST, paramslist);
				if(serverResponse.contains(resError)){
					/*--error encountered--*/
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							cancelProgressDialog();
							if(Reshandler!=null)
								Reshandler.onResponseError(serverResponse);
						}
					});
				}else {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							cancelProgressDialog();
							if(Reshandler!=null)
								Reshandler.onResponseSuccess(serverResponse);}
					});

				}
			}
		});
		mThread.start();
	}



	private void showProgressDialog() {
		SpotsDialog.Builder builder = new SpotsDialog.Builder().setContext(mContext).setMessage(prog_msg).setCancelable(false);
		pb = builder.build();
		pb.show();


	}
	/**
	 * Cleared to null so a second call, or a request made with the progress dialog disabled, does
	 * nothing here.
	 */
	private void cancelProgressDialog() {
		if (pb != null) {
			pb.cancel();
			pb.dismiss();
			pb = null;
		}
	}
}
