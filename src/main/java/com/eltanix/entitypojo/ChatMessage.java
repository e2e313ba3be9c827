/*
 * Carries one chat message as a serializable bean: text and media links, sender and receiver
 * names, read, flag and priority state, and a UserBaseInfo reference. Values go in through setters
 * or, for the public fields, by direct assignment, and come out through getters or the toString
 * dump. No method derives one field from another, so each field must be set on its own. A field
 * that is never set stays null, false or 0.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class ChatMessage implements Serializable {
    /**
     * prefix keeps its starting value because no method here assigns it, and toString prints it
     * first.
     */
    private String prefix = "AcmeMyMessage", tag, content, voiceUrl, coverUrl, thumbUrl, imageUrl, extra, extraInfo, draft, senderName, receiverName, subject;
    private boolean flagged = false;
    /**
     * priority starts at 0 and accepts any int; nothing here orders messages by it.
     */
    private int priority;
    /**
     * Public, like the fields below it, so outside code can assign it without setBaseInfo. Under
     * Java serialization a non-null value must itself be Serializable, or writing the message
     * throws NotSerializableException.
     */
    public UserBaseInfo baseInfo;
    private String remark;
    private String attachment;
    public String fromId;
    public String msgId;
    public String sendTime;
    public String iconUrl;
    public String info;
    /**
     * readStatus and read are separate fields: setting the boolean leaves the string unchanged,
     * and toString prints both.
     */
    public boolean readStatus;
    public String read;
    /**
     * reservedStr, vipType, info and read are reached only by direct field access, but toString
     * still reports them.
     */
    public String reservedStr;
    public String vipType;
    public String title;
    public boolean freeRead;
    
    public final void setRemark (String remark) {
        this.remark = remark;
    }
    
    public final void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }
    
    public final String getSenderName() {
        return senderName;
    }
    
    public final void setContent(String content) {
        this.content = content;
    }
    
    public final void setFreeRead(boolean freeRead) {
        this.freeRead = freeRead;
    }
    
    public final String getReceiverName() {
        return receiverName;
    }
    
    public final void setSenderName(String senderName) {
        this.senderName = senderName;
    }
    
    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
    
    public final String getExtra() {
        return extra;
    }
    
    public final void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
    
    public final String getAttachment() {
        return attachment;
    }
    
    public final void setExtra(String extra) {
        this.extra = extra;
    }
    
    public final String getCoverUrl() {
        return coverUrl;
    }
    
    public final void setAttachment(String attachment) {
        this.attachment = attachment;
    }
    
    public final String getThumbUrl() {
        return thumbUrl;
    }
    
    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    
    public final String getImageUrl() {
        return imageUrl;
    }
    
    public final void setThumbUrl (String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
    
    public final String getVoiceUrl() {
        return voiceUrl;
    }
    
    public final void setImageUrl (String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public final void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
    
    public final boolean isReadStatus() {
        return readStatus;
    }
    
    public final void setSubject(String subject) {
        this.subject = subject;
    }
    
    public final boolean isFreeRead() {
        return freeRead;
    }
    
    public final String getSubject() {
        return subject;
    }
    
    public final void setMsgId(String msgId) {
        this.msgId = msgId;
    }
    
    public final void setTag(String tag) {
        this.tag = tag;
    }
    
    public final boolean isFlagged() {
        return flagged;
    }
    
    public final int getPriority() {
        return priority;
    }
    
    public final void setExtraInfo (String extraInfo) {
        this.extraInfo = extraInfo;
    }
    
    public final String getMsgId() {
        return msgId;
    }
    
    public final void setDraft(String draft) {
        this.draft = draft;
    }
    
    public final String getTag() {
        return tag;
    }
    
    public final void setFromId(String fromId) {
        this.fromId = fromId;
    }
    
    public final String getExtraInfo (){
        return extraInfo;
    }
    
    public final void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
    
    /**
     * Returns the stored reference itself, so changes made through it also show up in this
     * message.
     */
    public final UserBaseInfo getBaseInfo() {
        return baseInfo;
    }
    
    public final void setIconUrl (String iconUrl) {
        this.iconUrl = iconUrl;
    }
    
    public final String getFromId() {
        return fromId;
    }
    
    public final void setTitle (String title) {
        this.title = title;
    }
    
    public final String getSendTime() {
        return sendTime;
    }
    
    public final void setPriority (int priority) {
        this.priority = priority;
    }
    
    public final void setBaseInfo(UserBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }
    
    public final String getIconUrl() {
        return iconUrl;
    }
    
    public final String getContent() {
        return content;
    }
    
    /**
     * Builds one line: prefix, a fixed marker, then twelve key=value pairs in a fixed order joined
     * by commas, closed with asterisks. Concatenation prints unset fields as null and booleans as
     * true or false, and baseInfo appears through its own toString. For a fresh message, the text
     * after the marker begins >>msg_baseInfo=null,from_id=null,msgId=null and includes
     * readstatus=false.
     */
    @Override
    public final String toString() {
        return prefix + "*****AcmeMyMessage*****" 
                + ">>" 
                + "msg_baseInfo=" + baseInfo 
                + "," 
                + "from_id=" + fromId 
                + "," 
                + "msgId=" + msgId 
                + "," 
                + "send_time=" + sendTime 
                + "," 
                + "readstatus=" + readStatus 
                + "," 
                + "reservedStr=" + reservedStr 
                + "," 
                + "freeread=" + freeRead 
                + "," 
                + "viptype=" + vipType 
                + "," 
                + "iconurl=" + iconUrl 
                + "," 
                + "read=" + read 
                + "," 
                + "info=" + info 
                + "," 
                + "title=" + title 
                + "*****";
    }
}
