package unnamed;

/**
 * Told of the stages of one request made with FinalHttp. Every stage does nothing unless
 * overridden.
 */
public class AjaxCallback<T> {
	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
