/*
 * Pairs a piece bitmap with the integer id that the pieces adapter uses as item id and as view tag
 * for dragging.
 */
package it.si.appbase.puzzle.domain;

import android.graphics.Bitmap;

public class PezzoPuzzle {

	private Bitmap pezzo;
	private Integer id;

	public Bitmap getPezzo() {
		return pezzo;
	}

	public void setPezzo(Bitmap pezzo) {
		this.pezzo = pezzo;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
