/*
 * Gson reads the "meta" object into this class and its nested Pagination, which carries the page
 * and object totals that go with a list.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The paging facts that come with a list.
 */
public class Meta implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("pagination")
	private Pagination pagination;

	public Pagination getPagination() {
		return pagination;
	}

	public static class Pagination implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * totalPages and totalObjects stay 0 when their keys are missing, so a lost pagination
		 * block reads like an empty result.
		 */
		@SerializedName("total_pages")
		private int totalPages;

		@SerializedName("total_objects")
		private int totalObjects;

		public int getTotalPages() {
			return totalPages;
		}

		public int getTotalObjects() {
			return totalObjects;
		}
	}
}
