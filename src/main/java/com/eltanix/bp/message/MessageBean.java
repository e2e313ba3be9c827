/*
 * Wraps a protobuf message with its label and command type and frames it as a 12-byte header
 * holding label, command number and body length, followed by the serialized body.
 */
package com.eltanix.bp.message;

import com.google.protobuf.MessageLite;
import com.norrarel.MessageRouting$MessageCMD;
import com.eltanix.bp.network.AppUtil;

public final class MessageBean {
	public int label;
	public MessageRouting$MessageCMD type;
	public int msgLength;
	public MessageLite body;
	
	public MessageBean(int label, MessageRouting$MessageCMD type, MessageLite body) {
		this.body = body;
        this.label = label;
        this.type  = type;
        this.msgLength = body.getSerializedSize(); //先获取序列化字节长度  不转成字节流
	}
	
	/**
	* 编码：12字节头（label、类型、长度）加消息体
	*
	* @return 字节流
	*/
	public final byte[] encode() {
		// For label 7, command number 3 and a 5-byte body the array is 17 bytes long, with the
		// three header ints at offsets 0, 4 and 8 and the body starting at 12.
		byte[] result = new byte[msgLength+12];
		System.arraycopy(AppUtil.intToBytes(label), 0, result, 0, 4);
	    System.arraycopy(AppUtil.intToBytes(type.getNumber()), 0, result, 4, 4);
	    System.arraycopy(AppUtil.intToBytes(msgLength), 0, result, 8, 4);
	    System.arraycopy(body.toByteArray(), 0, result, 12, msgLength);
	    return result;
	}

	@Override
	public final String toString() {
		return "MessageBean [label=" + label + ", type=" + type 
				+ "[" + type.getNumber() + "], msgLength=" + msgLength
				+ ", messageBody=" + body + "]";
	}
}
