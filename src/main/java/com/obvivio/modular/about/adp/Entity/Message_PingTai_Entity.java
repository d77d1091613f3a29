package com.obvivio.modular.about.adp.Entity;

/**
 * A platform message of the user's message list.
 */
public class Message_PingTai_Entity {
	private String id;
	private String msgTitle;
	private String msgContent;
	private String createTime;
	private String msgFlag;
	private String msgStatus;
	private String msgType;
	private String phone;
	private String receiveUserId;
	private String sendUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setMsgFlag(String msgFlag) {
		this.msgFlag = msgFlag;
	}

	public void setMsgStatus(String msgStatus) {
		this.msgStatus = msgStatus;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}
}
