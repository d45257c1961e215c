/*
 * Feeds a RecyclerView with one class-information row followed by feed entries, each a task or a
 * topic shown as picture, audio or video. Adapter position 0 is always the class row, so item
 * lookups subtract one and the count adds one. getItemViewType maps each entry's two type strings
 * to a constant, onCreateViewHolder picks a holder from it, and onBindViewHolder dispatches to
 * bindClassInfo, bindTask or bindTopic. Both row binders finish in bindDate, which compares each
 * entry's date with the entry above to decide whether a date header shows.
 */
package com.torrafen.moho.v3.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrafen.moho.R;
import com.torrafen.moho.callback.ActionCallbacks;
import com.torrafen.moho.media.AudioPlayer;
import com.torrafen.moho.common.MediaUrls;
import com.torrafen.moho.common.tools.DateUtils2;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.HomeListReceive;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.utils.DateTimeUtils;
import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.utils.transform.CircleBorderTransform;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.v3.activities.TopicVideoPlayActivity;
import com.torrafen.moho.v3.listener.ItemClickListener;
import com.torrafen.moho.v3.wedgit.picture.NineGridView;
import com.torrafen.moho.v3.wedgit.picture.PictureAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ActionCallbacks.LikeListener {

  /**
   * TYPE_PICTURE and TYPE_TASK_PICTURE share the value 0, so both use one view type; topic kinds
   * take 4 to 6, so they never collide with task kinds 0 to 2.
   */
  public static final int TYPE_PICTURE = 0, TYPE_TASK_PICTURE = 0;
  public static final int TYPE_AUDIO = 1;
  public static final int TYPE_VIDEO = 2;
  public static final int TYPE_MEDIA_PICTURE = 4;
  public static final int TYPE_MEDIA_AUDIO = 5;
  public static final int TYPE_MEDIA_VIDEO = 6;
  /**
   * Negative sentinel kept apart from every entry type; only position 0 gets it.
   */
  private static final int TYPE_CLASS_INFO = -1000;
  private Activity activity;
  private ClassItem classItem;

  private ItemClickListener itemClickListener;
  /**
   * Entries shown after the class row; entry i sits at adapter position i + 1.
   */
  private List<HomeListReceive.ListData> items = new ArrayList<>();
  /**
   * One builder shared by every buildCommentText call; it is cleared and refilled on each call.
   */
  private SpannableStringBuilder commentBuilder;
  /**
   * 4 dp in pixels, set in the constructor; used as comment padding and, halved, as comment line
   * spacing.
   */
  private int itemMargin = 0;
  private final int columnCount = 1;
  /**
   * Audio players keyed by int; stopPlayers looks them up by adapter positions, and releasePlayers
   * empties the map.
   */
  private SparseArray<AudioPlayer> players = null;

  public HomeListAdapter(Activity activity, ClassItem classItem) {
    this.activity = activity;
    this.classItem = classItem;
    this.players = new SparseArray<>();
    itemMargin = DensityUtils.dp2px(activity, 4);
  }

  /**
   * Stores the list as given without notifying observers, so callers must refresh the view after
   * replacing it.
   */
  public void setItems(List<HomeListReceive.ListData> items) {
    this.items = items;
  }

  public List<HomeListReceive.ListData> getItems() {
    // A null list is swapped for an empty one, which becomes the adapter's list, so callers can
    // add entries to the result directly.
    if (null == items) {
      items = new ArrayList<>();
    }
    return items;
  }

  private View inflateView(ViewGroup parent, int layoutId) {
    return LayoutInflater.from(parent.getContext())
        .inflate(layoutId, parent, false);
  }

  /**
   * Returns the entry's media kind, which getItemViewType compares with audio, video and picture;
   * position is an adapter position and must be at least 1.
   */
  public String getTypeName(int position) {
    HomeListReceive.ListData listData = getItem(position);
    return listData.getType();
  }

  /**
   * Returns whether the entry is a task or a media topic; this is the outer key in
   * getItemViewType.
   */
  private String getItemTypeName(int position) {
    HomeListReceive.ListData listData = getItem(position);
    return listData.getItemType();
  }

  private View headerView = null;

  public void setHeaderView(View headerView) {
    this.headerView = headerView;
    // Redraws position 0, the class-information row.
    notifyItemChanged(0);
  }

  public View getHeaderView() {
    return headerView;
  }

  @Override
  public int getItemViewType(int position) {
    // The starting value stays the result when the item type is neither task nor media.
    int type = TYPE_MEDIA_PICTURE;
    if (position == 0) {
      type = TYPE_CLASS_INFO;
    } else {
      // Two-level choice: item type media with type video gives TYPE_MEDIA_VIDEO (6), while task
      // with an unknown type falls to TYPE_TASK_PICTURE (0).
      switch (getItemTypeName(position)) {
        case "task"://任务
          switch (getTypeName(position)) {
            case "audio":
              type = TYPE_AUDIO;
              break;
            case "video":
              type = TYPE_VIDEO;
              break;
            case "picture":
            default:
              type = TYPE_TASK_PICTURE;
              break;
          }
          break;
        case "media"://话题
          switch (getTypeName(position)) {
            case "audio":
              type = TYPE_MEDIA_AUDIO;
              break;
            case "video":
              type = TYPE_MEDIA_VIDEO;
              break;
            case "picture":
            default:
              type = TYPE_MEDIA_PICTURE;
              break;
          }
          break;
      }
    }
    return type;
  }

  @Override
  public int getItemCount() {
    int itemCount = items.size();
    // Plus one for the class row at position 0, so an empty list still shows that row.
    return itemCount + 1;
  }

  public HomeListReceive.ListData getItem(int position) {
    // Maps an adapter position to a list index: position 1 reads items[0], and position 0 has no
    // entry.
    return items.get(position - 1);
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    switch (viewType) {
      case TYPE_CLASS_INFO:
        View classInfoView = inflateView(parent, R.layout.content_home_header_class_info);
        return new ClassInfoViewHolder(classInfoView);
      case TYPE_TASK_PICTURE:
      case TYPE_AUDIO:
      case TYPE_VIDEO:
        // Task and topic rows inflate the same base layout; each holder then inflates its own
        // stubs according to the view type.
        View view = inflateView(parent, R.layout.item_home_first_new);
        TaskViewHolder holder = new TaskViewHolder(view, viewType);
        // Attached once per holder and keeping the holder rather than a position, so a recycled
        // holder reports its current row when clicked.
        holder.itemView.setOnClickListener(TaskClickListener.create(HomeListAdapter.this, holder));
        return holder;
      case TYPE_MEDIA_PICTURE:
      case TYPE_MEDIA_AUDIO:
      case TYPE_MEDIA_VIDEO:
        View topicView = inflateView(parent, R.layout.item_home_first_new);
        TopicViewHolder topicHolder = new TopicViewHolder(topicView, viewType);
        topicHolder.itemView.setOnClickListener(TopicClickListener.create(HomeListAdapter.this, topicHolder));
        return topicHolder;
      default:
        throw new IllegalArgumentException("Wrong type!");
    }
  }

  void notifyTaskClick(TaskViewHolder holder, View view) {
    // Adapter position at click time, which already counts the class row; the listener receives it
    // plus one.
    int position = holder.getAdapterPosition();
    if (itemClickListener != null) {
      itemClickListener.onItemClick(position + 1, view, holder);
    }
  }

  void notifyTopicClick(TopicViewHolder holder, View view) {
    int position = holder.getAdapterPosition();
    if (itemClickListener != null) {
      itemClickListener.onItemClick(position + 1, view, holder);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int posision) {
    // The type is recomputed from the entry's strings, so the casts below expect those strings to
    // match the ones used when the holder was created.
    switch (getItemViewType(posision)) {
      case TYPE_CLASS_INFO:
        ClassInfoViewHolder classInfoHolder = (ClassInfoViewHolder) holder;
        bindClassInfo(classInfoHolder);
        break;
      case TYPE_AUDIO:
      case TYPE_VIDEO:
      case TYPE_TASK_PICTURE:
        TaskViewHolder holder1 = (TaskViewHolder) holder;
        bindTask(holder1, posision);
        break;
      case TYPE_MEDIA_PICTURE:
      case TYPE_MEDIA_VIDEO:
      case TYPE_MEDIA_AUDIO:
        TopicViewHolder holder2 = (TopicViewHolder) holder;
        bindTopic(holder2, posision);
        break;
    }
  }

  private void bindClassInfo(ClassInfoViewHolder holder) {
    int avatarSize = DensityUtils.dp2px(activity, 50f);
    ClassItem tempItem = this.classItem;
    // When the provider logo is null or empty, the literal text null is loaded instead; the
    // placeholder and the error image are the same small loading picture.
    String logo = (tempItem.getSchoolItem().getProvider().getProviderLogo() != null
        && tempItem.getSchoolItem().getProvider().getProviderLogo().length() > 0) ?
        tempItem.getSchoolItem().getProvider().getProviderLogo() : "null";
    // Loads the logo at 50 dp square, center-cropped, through CircleBorderTransform.
    com.squareup.picasso.Picasso.with(activity)
        .load(logo)
        .resize(avatarSize, avatarSize)
        .centerCrop()
        .placeholder(R.mipmap.img_picture_loading_small)
        .error(R.mipmap.img_picture_loading_small)
        .transform(new CircleBorderTransform(2, Color.parseColor("#cccccc")))
        .into(holder.logoImage);
    Glide.with(activity)
        .load(tempItem.getcCover())
        .placeholder(R.mipmap.img_picture_loading_rec)
        .error(R.color.system_green)
        .into(holder.coverImage);
    holder.nameText.setText(tempItem.getcName());
    // The prefix 人数 plus a newline is 3 characters, so the span covers only the digits: 25 members
    // gives 人数\n25人 with indexes 3 and 4 enlarged.
    holder.numText.setText(normalSizeRange("人数\n" + this.classItem.getUserNum() + "人", 3, (this.classItem.getUserNum() + "").length()));
    // Today and the creation time are both cut to yyyy-MM-dd, so daysBetween compares calendar
    // days; createTime needs at least 10 characters for substring.
    String timeNow = DateUtils2.formatMillis(System.currentTimeMillis() + "", "yyyy-MM-dd");
    String startTime = this.classItem.getCreateTime().substring(0, 10);
    int dayBetween = daysBetween(startTime, timeNow);
    // 创建班级 plus a newline is 5 characters, so the day count starts at index 5; 120 days enlarges
    // indexes 5 to 7.
    holder.timeText.setText(normalSizeRange("创建班级\n" + dayBetween + "天", 5, (dayBetween + "").length()));
  }

  private void bindTask(TaskViewHolder holder, int position) {
    final HomeListReceive.ListData itemData = getItem(position);
    switch (getItemViewType(position)) {
      case TYPE_TASK_PICTURE:
        holder.playIcon.setVisibility(View.GONE);
        // Picture tasks show only the first media entry, so the list must not be empty; a network
        // URL goes through MediaUrls.getResizedUrl first, and other URLs load unchanged.
        HomeListReceive.ListData.MediaDetails mediaDetails = itemData.getMediaDetailses().get(0);
        String url = mediaDetails.getUrl();
        if (GlideImageLoader.isNetworkUrl(url)) {
          url = MediaUrls.getResizedUrl(url);
        }
        GlideImageLoader.loadImageCrossFade(url, holder.taskTypeImage);
        break;
      case TYPE_AUDIO:
        holder.playIcon.setVisibility(View.GONE);
        holder.typeIcon.setImageResource(R.mipmap.icon_home_type_voice);
        holder.taskTypeImage.setImageResource(R.mipmap.icon_voice);
        break;
      case TYPE_VIDEO:
        holder.playIcon.setVisibility(View.VISIBLE);
        holder.typeIcon.setImageResource(R.mipmap.icon_home_type_radio);
        mediaDetails = itemData.getMediaDetailses().get(0);
        // The thumbnail width is the image view's measured width at bind time.
        GlideImageLoader.loadSmallImage(activity,
            MediaUrls.getThumbnailUrl(mediaDetails.getUrl(), holder.taskTypeImage.getMeasuredWidth()),
            holder.taskTypeImage);
        break;
      default:
        break;
    }
    UiUtils.setTextOrHide(holder.contentText, itemData.getDescribe());
    UiUtils.setTextOrEmpty(holder.titleText, itemData.getTitle());
    // isJoin 0 shows 参与 unchecked and 1 shows 已参与 checked; any other value shows 已参与 but stays
    // unchecked.
    holder.joinCheck.setText(itemData.getIsJoin() == 0 ? "参与" : "已参与");
    holder.joinCheck.setChecked(itemData.getIsJoin() == 1);
    holder.nameText.setText(itemData.getName());
    // Only the first 19 characters go to formatRelativeTime; a shorter createTime leaves timeText
    // as this recycled holder last showed it.
    if (itemData.getCreateTime().length() >= 19) {
      UiUtils.setTextOrEmpty(holder.timeText,
          DateTimeUtils.formatRelativeTime(itemData.getCreateTime().substring(0, 19), activity));
    }
    bindJoinCount(holder.joinNumText, itemData.getJoinNum());
    // Position 1 is the first entry under the class row, so its top line is hidden but still takes
    // up space.
    if (position == 1) { // 第一条
      holder.topLine.setVisibility(View.INVISIBLE);
    } else {
      holder.topLine.setVisibility(View.VISIBLE);
    }
    // Runs after the switch for every task row, so it replaces the voice or video icon set above.
    holder.typeIcon.setImageResource(R.mipmap.icon_home_type_task);
    bindDate(holder, position, itemData);
  }

  /**
   * Builds 已有N人参与 with only the number tinted colorPrimary; for a count of 12, the span covers the
   * two digits.
   */
  private void bindJoinCount(TextView textView, int count) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append("已有");
    SpannableString countText = new SpannableString(String.valueOf(count));
    countText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), 0, countText.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(countText).append("人参与");
    textView.setText(builder);
  }

  private void bindTopic(TopicViewHolder holder, int position) {
    final HomeListReceive.ListData itemData = getItem(position);
    switch (getItemViewType(position)) {
      case TYPE_MEDIA_PICTURE:
        PictureAdapter adapter = new PictureAdapter(
            activity, UiUtils.toPreviewList(itemData.getMediaDetailses()));
        // Passes 2 to setAdapter when there are exactly two pictures and 3 for any other count.
        if (getItem(position).getMediaDetailses().size() == 2) {
          holder.nineGrid.setAdapter(adapter, 2);
        } else {
          holder.nineGrid.setAdapter(adapter, 3);
        }
        break;
      case TYPE_MEDIA_AUDIO:
        holder.typeIcon.setImageResource(R.mipmap.icon_home_type_voice);
        break;
      case TYPE_MEDIA_VIDEO:
        holder.typeIcon.setImageResource(R.mipmap.icon_home_type_radio);
        HomeListReceive.ListData.MediaDetails mediaDetails = itemData.getMediaDetailses().get(0);
        GlideImageLoader.loadImageCrossFade(
            MediaUrls.getThumbnailUrl(mediaDetails.getUrl(), holder.coverImage.getMeasuredWidth()),
            holder.coverImage);
        // Set again on each bind, so the listener carries the entry from this bind.
        holder.coverImage.setOnClickListener(HomeListClickListener.create(HomeListAdapter.this, itemData, holder));
        break;
      default:
        break;
    }
    UiUtils.setTextOrHide(holder.titleText, itemData.getDescribe());
    UiUtils.setTextOrEmpty(holder.nameText, itemData.getName());
    if (itemData.getCreateTime().length() >= 19) {
      UiUtils.setTextOrEmpty(holder.timeText,
          DateTimeUtils.formatRelativeTime(itemData.getCreateTime().substring(0, 19), activity));
    }
    // Like count formatted in the default locale; onLike raises it by one.
    UiUtils.setTextOrEmpty(holder.heartText, String.format(Locale.getDefault(), "%d", itemData.getCmLikeNum()));
    UiUtils.setTextOrEmpty(holder.replyText, "" + itemData.getUserCommentNum());
    if (position == 1) { // 第一条
      holder.topLine.setVisibility(View.INVISIBLE);
    } else {
      holder.topLine.setVisibility(View.VISIBLE);
    }
    // Removes the comment views left from this recycled holder's previous bind before re-adding
    // them.
    holder.replyLayout.removeAllViews();
    if (itemData.getComments().size() > 0) {
      holder.replyLayout.setVisibility(View.VISIBLE);
      TextView commentView;
      for (int k = 0; k < itemData.getComments().size(); k++) {
        HomeListReceive.ListData.UserComment comment = itemData.getComments().get(k);
        // Reuses TextViews cached on the holder by index and creates new ones only when this entry
        // has more comments than any earlier bind; the cache never shrinks.
        if (holder.commentViews.size() > k) {
          commentView = holder.commentViews.get(k);
        } else {
          commentView = new TextView(activity);
          commentView.setPadding(0, itemMargin, 0, itemMargin);
          commentView.setLineSpacing(itemMargin / 2, 1.0f);
          commentView.setTextColor(activity.getResources().getColor(R.color.system_black));
          commentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
          holder.commentViews.add(commentView);
        }
        // buildCommentText returns the shared builder, which the next iteration clears and
        // refills.
        commentView.setText(buildCommentText(comment.getuName(), comment.getUcContents()));
        holder.replyLayout.addView(commentView);
      }
    } else {
      holder.replyLayout.setVisibility(View.GONE);
    }

    bindDate(holder, position, itemData);
  }

  /**
   * Builds a video item from the first media entry, with vOnline 0 and isSubscribe 1, and starts
   * TopicVideoPlayActivity with it under the extra key data; the entry needs at least one media
   * detail.
   */
  void openVideo(HomeListReceive.ListData data, TopicViewHolder videoHolder, View view) {
    DiscoverColumnItem tempVideo = new DiscoverColumnItem();
    tempVideo.vOnline = 0;
    tempVideo.isSubscribe = 1;
    tempVideo.vPicUrl = MediaUrls.getThumbnailUrl(data.getMediaDetailses().get(0).getUrl(),
        videoHolder.coverImage.getMeasuredWidth());
    tempVideo.vUrl = data.getMediaDetailses().get(0).getUrl();
    Intent intent = new Intent(activity, TopicVideoPlayActivity.class);
    intent.putExtra("data", tempVideo);
    activity.startActivity(intent);
  }

  private <T extends RecyclerView.ViewHolder> void bindDate(T holder, int position, HomeListReceive.ListData itemData) {
    // Position 0 is the class row and gets no date. Position 1 always shows one, and later rows
    // show one only when their date differs from the entry above. For dates A, A, B at positions 1
    // to 3, headers show at 1 and 3.
    if (position != 0) {
      if (position == 1) {
        showDateHeader(holder, itemData.getDate());
      } else {
        HomeListReceive.ListData lastData = getItem(position - 1);
        if (lastData == null || !TextUtils.equals(itemData.getDate(), lastData.getDate())) {
          showDateHeader(holder, itemData.getDate());
        } else {
          // Holders are recycled, so the header must be hidden explicitly here or a stale one
          // would remain.
          hideDateHeader(holder);
        }
      }
    }
  }

  private <T extends RecyclerView.ViewHolder> void showDateHeader(T holder, String date) {
    // Any holder that is not a TaskViewHolder is cast to TopicViewHolder, so only these two kinds
    // may be passed.
    if (holder instanceof TaskViewHolder) {
      TaskViewHolder taskHolder = (TaskViewHolder) holder;
      taskHolder.topTimeLayout.setVisibility(View.VISIBLE);
      taskHolder.dateText.setVisibility(View.VISIBLE);
      // Enlarges and bolds the first two characters, which hold the day of month; a one-digit day
      // covers that digit and the space after it.
      taskHolder.dateText.setText(boldSizeRange(formatDate(date), 0, 2));
    } else {
      TopicViewHolder taskHolder = (TopicViewHolder) holder;
      taskHolder.topTimeLayout.setVisibility(View.VISIBLE);
      taskHolder.dateText.setVisibility(View.VISIBLE);
      taskHolder.dateText.setText(boldSizeRange(formatDate(date), 0, 2));
    }
  }

  private <T extends RecyclerView.ViewHolder> void hideDateHeader(T holder) {
    if (holder instanceof TaskViewHolder) {
      TaskViewHolder taskHolder = (TaskViewHolder) holder;
      taskHolder.dateText.setVisibility(View.GONE);
      taskHolder.topTimeLayout.setVisibility(View.GONE);
    } else {
      TopicViewHolder taskHolder = (TopicViewHolder) holder;
      taskHolder.dateText.setVisibility(View.GONE);
      taskHolder.topTimeLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onLike(int position) {
    HomeListReceive.ListData item = getItem(position);
    item.setIsLike(1);
    item.setCmLikeNum(item.getCmLikeNum() + 1);
    notifyItemChanged(position);
  }

  /**
   * Holder for topic rows; commentViews caches comment TextViews across binds.
   */
  public class TopicViewHolder extends RecyclerView.ViewHolder {

    View topLine;
    TextView dateText;
    TextView nameText;
    RelativeLayout topTimeLayout;
    ImageView typeIcon;
    TextView timeText;
    TextView heartText;
    TextView replyText;
    TextView titleText;
    ImageView coverImage;
    NineGridView nineGrid;
    LinearLayout replyLayout;
    List<TextView> commentViews = new ArrayList<>();

    /**
     * Inflates the option stub and the topic content stub, then one nested stub chosen by type;
     * the lookups come afterwards because those views exist only once the stubs are inflated.
     */
    public TopicViewHolder(View view, int type) {
      super(view);
      ViewStub optInitView = view.findViewById(R.id.vs_home_opt);
      optInitView.inflate();
      ViewStub contentInitView = view.findViewById(R.id.vs_content_topic);
      View contentView = contentInitView.inflate();
      switch (type) {
        case TYPE_MEDIA_PICTURE:
          ViewStub picInitView = contentView.findViewById(R.id.vs_imgs);
          picInitView.inflate();
          break;
        case TYPE_MEDIA_AUDIO:
          ViewStub voiceInitView = contentView.findViewById(R.id.vs_audio);
          voiceInitView.inflate();
          break;
        case TYPE_MEDIA_VIDEO:
          ViewStub videoInitView = contentView.findViewById(R.id.vs_video);
          videoInitView.inflate();
          break;
      }
      topLine = view.findViewById(R.id.line_top);
      // /time
      dateText = view.findViewById(R.id.tv_date);
      nameText = view.findViewById(R.id.tv_name);
      topTimeLayout = view.findViewById(R.id.rl_top_time);
      // header
      typeIcon = view.findViewById(R.id.iv_content_type);
      // header_info
      timeText = view.findViewById(R.id.text_time);
      heartText = view.findViewById(R.id.text_heart);
      replyText = view.findViewById(R.id.text_reply);
      replyLayout = view.findViewById(R.id.linear_reply_layout);
      // title
      titleText = view.findViewById(R.id.text_title);
      // content
      coverImage = view.findViewById(R.id.image_video_cover);
      nineGrid = view.findViewById(R.id.nine_grid);
    }
  }

  public class TaskViewHolder extends RecyclerView.ViewHolder {

    View topLine;
    TextView nameText;
    TextView dateText;
    RelativeLayout topTimeLayout;
    ImageView typeIcon;
    TextView timeText;
    ImageView taskTypeImage;
    CheckedTextView joinCheck;
    TextView joinNumText;
    TextView contentText;
    TextView titleText;
    ImageView playIcon;

    /**
     * Inflates the single task content stub whatever the type, then looks up views inside it.
     */
    public TaskViewHolder(View view, int type) {
      super(view);
      ViewStub initView = view.findViewById(R.id.vs_content_task);
      initView.inflate();
      topLine = view.findViewById(R.id.line_top);
      // date
      dateText = view.findViewById(R.id.tv_date);
      nameText = view.findViewById(R.id.tv_name);
      topTimeLayout = view.findViewById(R.id.rl_top_time);
      //header
      typeIcon = view.findViewById(R.id.iv_content_type);
      timeText = view.findViewById(R.id.text_time);
      // content
      taskTypeImage = view.findViewById(R.id.image_task_type);
      playIcon = view.findViewById(R.id.iv_play);
      joinCheck = view.findViewById(R.id.text_join);
      joinNumText = view.findViewById(R.id.tv_join_num);
      contentText = view.findViewById(R.id.text_task_content);
      // title
      titleText = view.findViewById(R.id.text_task_title);
    }
  }

  public class ClassInfoViewHolder extends RecyclerView.ViewHolder {

    ImageView logoImage, coverImage;
    TextView nameText, timeText, numText;

    public ClassInfoViewHolder(View view) {
      super(view);
      coverImage = view.findViewById(R.id.iv_cover);
      logoImage = view.findViewById(R.id.iv_logo);
      nameText = view.findViewById(R.id.tv_name);
      timeText = view.findViewById(R.id.tv_time);
      numText = view.findViewById(R.id.tv_num);
    }
  }

  public void stopPlayers() {
    try {
      // Walks keys 0 to getItemCount - 1 only. The check reads AudioPlayer.isPlaying, a
      // class-level flag rather than a per-player one, so every stored player is stopped while it
      // is set.
      for (int i = 0, len = getItemCount(); i < len; i++) {
        AudioPlayer playerTemp = players.get(i);
        if (null != playerTemp && AudioPlayer.isPlaying) {
          playerTemp.stop();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stops the players first, then empties the map.
   */
  public void releasePlayers() {
    stopPlayers();
    players.clear();
  }

  /**
   * Applies size 21 in dip (the true flag) and bold to the range from start up to, but not
   * including, end.
   */
  private SpannableString boldSizeRange(String s, int start, int end) {
    SpannableString span = new SpannableString(s);
    span.setSpan(new AbsoluteSizeSpan(21, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return span;
  }

  /**
   * Parses yyyy-MM-dd and builds day /month月/year, two spaces and the weekday from DateUtils; the
   * month adds 1 because Calendar months count from 0. Any failure returns null.
   */
  public String formatDate(String monthDay) {
    String tempTime = null;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    try {
      Date date = simpleDateFormat.parse(monthDay);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      calendar.setFirstDayOfWeek(Calendar.MONDAY);
      tempTime = calendar.get(Calendar.DAY_OF_MONTH)
          + " /" + (calendar.get(Calendar.MONTH) + 1) + "月/"
          + calendar.get(Calendar.YEAR) + "  "
          + DateUtils.formatDateTime(activity, date.getTime(), DateUtils.FORMAT_SHOW_WEEKDAY);
    } catch (Exception e) {
    }
    return tempTime;
  }

  /**
   * Colors the name plus a full-width colon and then appends the plain content; the returned
   * builder is the shared field, so its text changes on the next call.
   */
  private SpannableStringBuilder buildCommentText(String name, String content) {
    if (null == commentBuilder) {
      commentBuilder = new SpannableStringBuilder();
    }
    if (commentBuilder.length() != 0) {
      commentBuilder.clear();
    }
    SpannableString spannable = new SpannableString(name + "：");
    spannable.setSpan(new ForegroundColorSpan(0xff77763a), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return commentBuilder.append(spannable).append(content);
  }

  /**
   * Sets normal style and size 21 dip from start to start + length, exclusive; used to enlarge the
   * numbers in the class row.
   */
  private SpannableString normalSizeRange(String s, int start, int length) {
    SpannableString span = new SpannableString(s);
    span.setSpan(new StyleSpan(Typeface.NORMAL), start, (start + length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new AbsoluteSizeSpan(21, true), start, (start + length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return span;
  }

  /**
   * 计算两个日期之间相差的天数
   *
   * @param smdate 较小的时间
   * @param bdate  较大的时间
   * @return 相差天数
   */
  private int daysBetween(String smdate, String bdate) {
    int days = 0;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Date sm, bd;
    try {
      sm = sdf.parse(smdate);
      bd = sdf.parse(bdate);
    } catch (ParseException e) {
      e.printStackTrace();
      // A date that fails to parse yields 0 days.
      return days;
    }
    GregorianCalendar cal = new GregorianCalendar();
    GregorianCalendar cal2 = new GregorianCalendar();
    cal.setTime(sm);
    cal2.setTime(bd);
    long time1 = cal2.getTimeInMillis();
    long time2 = cal.getTimeInMillis();
    // Rounded to the nearest day, so a daylight-saving shift of an hour does not lose a day; for
    // example, 2,592,000,000 ms gives 30 days.
    long between_days = Math.round((time1 - time2) / (1000.0 * 3600 * 24));
    // The result is negative when smdate is later than bdate; a gap of 86,400,000 ms rounds to 1.
    days = (int) between_days;
    return days;
  }
}
