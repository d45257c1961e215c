/*
 * Runs a callback's compute step on an AsyncTask worker thread. onStart is called on the main
 * thread before it, and its return value goes to onResult on the main thread after it.
 */
package io.dcloud.common.adapter.app;

import android.os.AsyncTask;

public class BackgroundTaskRunner {

    public interface TaskCallback {
        void onStart();
        Object compute();
        void onResult(Object result);
        void onCancel();
    }
	
    public static void execute(TaskCallback callback, String[] args){
    	// A new task is built on every call because an AsyncTask instance can be executed only
    	// once.
    	BackgroundTask task = new BackgroundTask(callback);
    	// The args array is wrapped as the single element of the varargs parameter.
    	task.execute(new String[][]{args});
    }
    
    
    static class BackgroundTask extends AsyncTask<String[], Integer, Object> {
        TaskCallback callback = null;
        
		@Override
		    protected Object doInBackground(String[]... params) {
		        return computeInBackground(params);
		    }
    
        BackgroundTask(TaskCallback callback) {
            this.callback = callback;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            callback.onStart();
        }
        
        
        protected Object computeInBackground(String[]... params) {
            Object result = callback.compute();
            return result;
        }
        
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            callback.onResult(result);
        }
        
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

}
