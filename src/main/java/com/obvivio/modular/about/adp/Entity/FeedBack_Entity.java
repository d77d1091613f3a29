package com.obvivio.modular.about.adp.Entity;

/**
 * A feedback record of the user: the text sent, the answer (empty or "null" when none) and
 * the time.
 */
public class FeedBack_Entity {
	private String ftitle;
	private String answer;
	private String ftime;

	public String getFtitle() {
		return ftitle;
	}

	public void setFtitle(String ftitle) {
		this.ftitle = ftitle;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getFtime() {
		return ftime;
	}

	public void setFtime(String ftime) {
		this.ftime = ftime;
	}
}
