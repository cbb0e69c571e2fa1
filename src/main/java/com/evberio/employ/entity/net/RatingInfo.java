/*
 * One page of ratings: Values holds a company's CompanyCommentInfo summary and its list of
 * RatingFromUserInfo comments, with PageInfo beside it.
 */
package com.evberio.employ.entity.net;

import java.util.List;

public class RatingInfo {

	private Values values;

	private PageInfo page;

	public PageInfo getPage() {
		return page;
	}

	public Values getValues() {
		return values;
	}

	/**
	 * This inner class is non-static, so a Values instance needs an enclosing RatingInfo. Its
	 * setters let the summary and the comment list be replaced separately.
	 */
	public class Values {
		private CompanyCommentInfo companyComment;
		private List<RatingFromUserInfo> commentList;

		public CompanyCommentInfo getCompanyComment() {
			return companyComment;
		}

		public void setCompanyComment(CompanyCommentInfo companyComment) {
			this.companyComment = companyComment;
		}

		public List<RatingFromUserInfo> getCommentList() {
			return commentList;
		}

		public void setCommentList(List<RatingFromUserInfo> commentList) {
			this.commentList = commentList;
		}

	}

}
