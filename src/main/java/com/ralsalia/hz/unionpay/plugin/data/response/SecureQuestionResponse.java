package com.ralsalia.hz.unionpay.plugin.data.response;

/**
 * GetSecureQuestion.Rsp: the security question of an account.
 */
public class SecureQuestionResponse extends BaseResponse {
	private String secureQuestion;

	public String getSecureQuestion() {
		return this.secureQuestion;
	}

	public void setSecureQuestion(String secureQuestion) {
		this.secureQuestion = secureQuestion;
	}
}
