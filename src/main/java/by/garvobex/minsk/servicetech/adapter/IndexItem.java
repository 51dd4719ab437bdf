/*
 * Marks a letter and the range of list indexes it covers, from start to end. Equality and hashCode
 * use only the letter, so two items with the same letter are equal even if their ranges differ.
 * end starts out equal to start and is moved later through setEnd.
 */
package by.garvobex.minsk.servicetech.adapter;

public class IndexItem {
	
	private final String mLetter;
	private final int mStart;
	private int mEnd;

	public IndexItem(String letter, int firstIndex) {
		mLetter = letter;
		mStart = firstIndex;
		mEnd = firstIndex;
	}
	
	@Override
	public boolean equals(Object otherObject) {
		if (otherObject instanceof IndexItem) {
			IndexItem other = (IndexItem) otherObject;
			if ((other.mLetter == null && mLetter == null) || (mLetter != null && mLetter.equals(other.mLetter))) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return mLetter == null ? 0 : mLetter.hashCode();
	}
	
	@Override
	public String toString() {
		return mLetter;
	}
	
	public int getStart() {
		return mStart;
	}

	public int getEnd() {
		return mEnd;
	}
	
	public void setEnd(int end) {
		mEnd = end;
	}

}
