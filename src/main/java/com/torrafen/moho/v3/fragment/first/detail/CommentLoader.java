/*
 * Runs three network requests for comments: one comment, a page of comments, and a task request
 * keyed by a string id. Each request is built on the io scheduler and observed on the Android main
 * thread. Results go through small Action1 classes back into package-private handlers here, and
 * those handlers report to the single CommentListener. One static instance is shared, and it keeps
 * the listener from the getInstance call that created it until reset clears that instance.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.Comment;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.utils.NetworkErrorHandler;

import java.util.ArrayList;

/**
 * 评论加载
 */
public class CommentLoader {

   /**
    * Shared loader, created lazily by getInstance and set back to null by reset.
    */
   private static CommentLoader instance = null;
   
   /**
    * Receives every outcome, including errors; it is fixed at construction and never replaced.
    */
   private CommentListener listener;
   public static final String MEDIA_TYPE = "media";
   public static final String TASK_TYPE = "task";
   private static final String REQUEST_TASK_DATA_TAG = "RequestTaskData";



   /**
    * The listener argument only matters when no instance exists: after getInstance(a), a call to
    * getInstance(b) returns the same loader, which still notifies a until reset is called.
    */
   public static CommentLoader getInstance(CommentListener listener){
      if (instance==null){
         synchronized (CommentLoader.class){
            instance = new CommentLoader(listener);
         }
      }
      return instance;
   }

   private CommentLoader(CommentListener listener) {
      this.listener = listener;
   }

   /**
    * Because of observeOn(mainThread), both the success handler and the error handler run on the
    * UI thread, so listener callbacks may touch views.
    */
   public void loadComments(String type, int id, String sortBy, String order){
      ApiClient.getService().addComment(type, id, sortBy, order, App.getInstance().getToken())
              .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(CommentLoadedAction.create(this), CommentErrorAction.create(this));
   }

   void onCommentLoaded(final ResultData resultData) {
      // Code 1 counts as success and data is cast to a single Comment; every other code, like a
      // network failure, ends in showEmpty.
      if (resultData.code == 1) {
         listener.showComment((Comment) resultData.data);

      }else listener.showEmpty();
   }

   /**
    * The empty state is shown before the shared error handler runs, so the UI is updated even if
    * handling the error throws.
    */
   final void onCommentError(Throwable error) {
      listener.showEmpty();
      NetworkErrorHandler.handleError(error);

   }

   public void loadCommentPage(String type, int id, int page){
      ApiClient.getService().getCommentList(type,id,page, App.getInstance().getToken())
              .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(PageLoadedAction.create(this), PageErrorAction.create(this));
   }

   /**
    * Null data and a failed request both end in showComments(null), so implementations must accept
    * a null list.
    */
   void onPageLoaded(final ResultData resultData) {
      if (resultData.data != null) {
         listener.showComments((ArrayList<Comment>) resultData.data);

      } else {
         listener.showComments(null);
      }
   }

   final void onPageError(Throwable error) {
      NetworkErrorHandler.handleError(error);
      listener.showComments(null);
   }

   /**
    * The page value is not part of the request; TaskPageResultAction keeps it and hands it back
    * through onTaskLoaded, so the listener learns which page the result belongs to.
    */
   public void loadTaskData(String id, int page){
      ApiClient.getService().deleteComment(id, App.getInstance().getToken())
              .subscribeOn(rx.schedulers.Schedulers.io())
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(TaskPageResultAction.create(this,page), TaskPageErrorAction.create(this));
   }

   /**
    * Deletes the comment with this id; the same request as loadTaskData, page coming back through
    * showTaskCompleted.
    */
   public void deleteComment(String id, int page){
      loadTaskData(id, page);
   }

   /**
    * Only code 1 reports completion with the page that was passed in; any other code, like a
    * thrown error, ends in showTaskError.
    */
   void onTaskLoaded(int page, final ResultData resultData) {
      if (resultData.code == 1) {
         listener.showTaskCompleted(page);

      } else {
         listener.showTaskError();
      }
   }

   final void onTaskError(Throwable error) {
      NetworkErrorHandler.handleError(error);
      listener.showTaskError();

   }

   /**
    * Clears only the static reference, so the next getInstance builds a new loader with a new
    * listener, while this object keeps working for any caller still holding it.
    */
   public void reset(){
      if(instance != null)
         instance = null;
   }





   /**
    * Every callback is invoked on the main thread, through the handlers above.
    */
   public interface CommentListener {
      void showComment(Comment comment);
      void showComments(ArrayList<Comment> comments);
      void showTaskCompleted(int page);
      void showEmpty();
      void showTaskError();
   }

}
