/*
 * Background task that reports a null JSON result to its source when run and returns null.
 */
package unnamed;

public class BackgroundTask extends JsonAsyncTask {
	public BackgroundTask(JsonAsyncTask.JsonSource source) {
		super(source);
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		return runInBackground(objects);
	}

	protected String runInBackground(Object... objects) {
		jsonSource.onJson(null);
		return null;
	}
}
