/*
 * Runs one HTTP request on whatever thread executes it and reports to an optional handler: a start
 * message, then the response, then a finish message. The interrupt flag is checked before and
 * after the blocking call, so a cancelled task delivers no response. Any other failure produces a
 * finish message followed by a failure message, whose null payload is typed to match the handler
 * kind.
 */
package unnamed;

import com.baidu.cloudsdk.common.http.BinaryHttpResponseHandler;
import com.baidu.cloudsdk.common.http.HttpResponseHandler;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Runs an HTTP request with an {@link AbstractHttpClient} and reports the
 * result to a {@link HttpResponseHandler}.
 * 
 */
public class HttpRequestTask implements Runnable
{
	private AbstractHttpClient client;
	private HttpContext context;
	private HttpUriRequest request;
	private HttpResponseHandler responseHandler;
	private boolean binaryResponse;

	public HttpRequestTask(AbstractHttpClient client, HttpContext context,
			HttpUriRequest request, HttpResponseHandler responseHandler)
	{
		this.client = client;
		this.context = context;
		this.request = request;
		this.responseHandler = responseHandler;
		// This flag picks the byte[] or the String overload of sendFailureMessage when a failure
		// is reported.
		if (responseHandler instanceof BinaryHttpResponseHandler)
			binaryResponse = true;
		else
			binaryResponse = false;
	}

	private void execute() throws ClientProtocolException, IOException,
			InterruptedException
	{
		if (!Thread.currentThread().isInterrupted())
		{
			HttpResponse response = client.execute(request, context);
			// If the thread was interrupted while the request ran, the response is not delivered.
			// The exception unwinds to run, so after the start message the handler hears nothing
			// more.
			if (Thread.currentThread().isInterrupted())
			{
				// Aborting releases the connection the unread response holds.
				request.abort();
				throw new InterruptedException("the request has been cancelled");
			}
			if (responseHandler != null)
			{
				responseHandler.sendResponseMessage(response);
			}
		}
	}

	@Override
	public void run()
	{
		try
		{
			if (responseHandler != null)
			{
				responseHandler.sendStartMessage();
			}
			execute();
			if (responseHandler != null)
			{
				responseHandler.sendFinishMessage();
			}
		}
		catch (InterruptedException e)
		{
			// cancelled requests are not reported to the handler
		}
		catch (Exception e)
		{
			if (responseHandler != null)
			{
				// On failure the handler still gets a finish message, and it is sent before the
				// failure message.
				responseHandler.sendFinishMessage();
				if (binaryResponse)
				{
					responseHandler.sendFailureMessage(e, (byte[]) null);
				}
				else
				{
					responseHandler.sendFailureMessage(e, (String) null);
				}
			}
		}
	}
}
