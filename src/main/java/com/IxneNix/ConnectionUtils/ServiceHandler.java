/*
 * Performs one blocking HTTP request with Apache HttpClient and returns the body as a string,
 * turning each caught failure into a message string rather than throwing. The two-argument call
 * first checks the active network through ConnectivityManager and, if connected, forwards to the
 * three-argument call with no parameters. Each error string contains "!Error!", which callers
 * search for to tell failures from replies. Each call builds and shuts down its own client and
 * blocks until a reply or a timeout.
 */
package com.IxneNix.ConnectionUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {
    private Context mContext;
    public final static int GET = 1;
    public final static int POST = 2;

    public ServiceHandler(Context cont) {
       mContext=cont; 
    }


    public String makeServiceCall(String url, int method) {
        if(this.isOnline())
        	return makeServiceCall(url,method,null);
   
        else
        	return "Network Connection" + " !Error!";
    }


    /**
     * POST sends params as a URL-encoded form body and GET appends them as a query string; params
     * may be null for either method.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        // each call has its own response, so calls on other threads can't swap them
        String response = null;
        // http client
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {

            HttpParams httpParameters = httpClient.getParams();
            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 30000;
            // With 30000 ms, a server that accepts the connection but stops sending makes the read
            // give up after 30 seconds and land in the SocketTimeoutException branch.
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            httpClient.setParams(httpParameters);
            HttpResponse httpResponse = null;

            // Checking http request method type
            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);
                // Every POST carries this fixed Pkg-Name header.
                httpPost.setHeader("Pkg-Name","com.ImaginarySoft.AlQuran");
                // adding post params
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                }

                httpResponse = httpClient.execute(httpPost);

            } else if (method == GET) {
                // appending params to url
                if (params != null) {
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    url += "?" + paramString;
                }
                HttpGet httpGet = new HttpGet(url);

                httpResponse = httpClient.execute(httpGet);

            }

            response = EntityUtils.toString(httpResponse.getEntity());

        } catch (UnsupportedEncodingException e) {
            // These subclass catches come before IOException, which they all extend, since Java
            // rejects a subclass catch placed after its superclass; the final I/O message drops
            // the exception details.
            return "unsuporrtedEncoding !Error! "+e.toString();
        } catch (ClientProtocolException e) {
           return "ClientProtocol" + " !Error! "+e.toString();
        } catch (SocketTimeoutException e) {

           return "SocketTimeout" + " !Error! "+e.toString();
        } catch (IOException e) {

           return "I/O" +" !Error! Check your Internet connection";
        } finally {
            // Runs on success and on each returned error, releasing the connections of the client
            // that this call created.
            httpClient.getConnectionManager().shutdown();
        }

        return response;

    }
    
    public boolean isOnline() {
		ConnectivityManager cManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, hence the null check before
		// isConnected.
		NetworkInfo netInfo = cManager.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}


}
