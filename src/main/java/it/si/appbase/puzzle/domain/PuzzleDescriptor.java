package it.si.appbase.puzzle.domain;

/*
 * LA_n indica quanti pezzi ci sono
 * numMaxSideW indica il massimo numero per lato
 * numMaxSideH indica il massimo numero per lato
 * */
public enum PuzzleDescriptor {
	/**
	 * In each layout the piece count is columns times rows: 3×2=6, 3×3=9, 4×3=12. The column count
	 * also sets the board grid's columns.
	 */
	LA_6(6, 3, 2),
	LA_9(9, 3, 3),
	LA_12(12, 4, 3);

	private final int numPezzi;
	private final int numMaxSideW;
	private final int numMaxSideH;

	PuzzleDescriptor(int numPezzi, int numMaxSideW, int numMaxSideH) {
		this.numPezzi = numPezzi;
		this.numMaxSideW = numMaxSideW;
		this.numMaxSideH = numMaxSideH;
	}

	public int getNumPezzi() {
		return numPezzi;
	}

	public int getNumMaxSideW() {
		return numMaxSideW;
	}

	public int getNumMaxSideH() {
		return numMaxSideH;
	}

}
