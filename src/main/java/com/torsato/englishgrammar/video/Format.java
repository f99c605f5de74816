package com.torsato.englishgrammar.video;

public class Format {

	protected int mId;

	/**
	 * For example "18/640x360" gives id 18. A non-numeric first field throws
	 * NumberFormatException.
	 */
	public Format(String pFormatString) {
		/** The id is the first '/'-separated field of the format string */
		mId = Integer.parseInt(pFormatString.split("/")[0]);
	}

	public Format(int pId) {
		this.mId = pId;
	}

	public int getId() {
		return mId;
	}

	/**
	 * Two formats are equal exactly when their ids match.
	 */
	@Override
	public boolean equals(Object pObject) {
		return pObject instanceof Format ? ((Format) pObject).mId == mId
				: false;
	}
}
