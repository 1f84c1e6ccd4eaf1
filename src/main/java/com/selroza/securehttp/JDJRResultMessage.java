/*
 * Pairs a raw result payload with an error string, exposing the payload as bytes or text.
 */
package com.selroza.securehttp;

public class JDJRResultMessage {

	private byte resultMsg[];
	private String resutError;

	public JDJRResultMessage(byte inResultMsg[], String inResultError) {
		resultMsg = inResultMsg;
		resutError = inResultError;
	}

	public String getErrorCode() {
		return resutError;
	}

	public byte[] getResult() {
		return resultMsg;
	}

	public String getResultString() {
		// Null or zero-length payloads give an empty string; others decode with the platform
		// default charset.
		if (resultMsg == null || resultMsg.length == 0)
			return "";
		return new String(resultMsg);
	}

}
