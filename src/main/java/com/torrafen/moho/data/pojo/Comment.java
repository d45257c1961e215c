/*
 * Holds one user comment that Gson binds to JSON: comment id, author id and name, text, and a
 * reply id and reply name, all kept as strings.
 */
package com.torrafen.moho.data.pojo;

import com.google.gson.annotations.SerializedName;

public class Comment {

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    /**
     * Each field takes its value from the JSON key in its annotation. Renaming a Java field leaves
     * parsing unchanged, but changing an annotation value stops that key from filling the field.
     */
    @SerializedName("ucId")
    private String commentId;
    @SerializedName("uId")
    private String userId;
    @SerializedName("ucBackId")
    private String replyId;
    @SerializedName("ucContents")
    private String contents;
    @SerializedName("uName")
    private String name;
    @SerializedName("ucBackName")
    private String replyName;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getContents() {
        return contents;
    }

    public String getName() {
        return name;
    }

    public String getReplyName() {
        return replyName;
    }
}
