package com.torrafen.moho;

import com.torrafen.moho.data.repository.TaskRepository;

import java.util.Date;
import java.util.List;

/**
 * One queued upload (a class post "topic" or a task answer "task_answer"), stored by
 * TaskRepository until UploadService has published it (status 1). Its media rows are MediaItem
 * rows whose resourceId is this id.
 *
 * The screens write some values under other names than UploadService reads them: setCategory is
 * read back as getPublishType, setType as getMediaType, setClassId as getGroupId, setTaskId as
 * getParentId, setContent as getDescribe, setCreateTime as getTime.
 */
public class DataItem {

    private long id;
    private int status;
    private String type;
    private String category;
    private String content;
    private String title;
    private String duration;
    private String classId;
    private String taskId;
    private Date createTime;
    private String mediaTypes;
    private String remoteIds;
    private String urls;
    private String mediaUrls;
    private String subject;
    private String grade;
    private String tags;

    /** Loaded from TaskRepository on first use, like a greenDAO to-many relation. */
    private transient List<MediaItem> mediaItems;

    public DataItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** 0 waiting, 1 published, 2 failed (TaskRepository.markFailed). */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The media kind of the upload ("video", "audio", anything else means pictures). */
    public String getMediaType() {
        return type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** "topic", "task", "task_answer" or "task_tpl". */
    public String getPublishType() {
        return category;
    }

    /** The timeline item type of a local item: class posts are "media", everything else "task". */
    public String getItemType() {
        return "topic".equals(category) ? "media" : "task";
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescribe() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getGroupId() {
        return classId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getParentId() {
        return taskId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getTime() {
        return createTime;
    }

    public void setMediaTypes(String mediaTypes) {
        this.mediaTypes = mediaTypes;
    }

    public void setRemoteIds(String remoteIds) {
        this.remoteIds = remoteIds;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public void setMediaUrls(String mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public String getSubject() {
        return subject;
    }

    public String getGrade() {
        return grade;
    }

    public String getTags() {
        return tags;
    }

    public List<MediaItem> getMediaItems() {
        if (mediaItems == null) {
            mediaItems = TaskRepository.getMediaItems(id);
        }
        return mediaItems;
    }
}
