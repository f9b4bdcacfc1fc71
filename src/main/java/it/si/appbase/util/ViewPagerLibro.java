package it.si.appbase.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager del libro: mentre si trascina, trasforma le due pagine coinvolte secondo l'effetto
 * scelto. Le pagine si trovano per posizione, registrate dall'adapter con setObjectForPosition.
 */
public class ViewPagerLibro extends ViewPager {

	// Standard: scorrimento semplice; Cubo: le pagine ruotano come facce di un cubo;
	// Zoom: la pagina che esce si rimpicciolisce, quella che entra cresce;
	// Pila: la pagina che esce resta ferma sotto e arretra, l'altra le scorre sopra
	public enum TransitionEffect { Standard, Cubo, Zoom, Pila }

	private TransitionEffect effetto = TransitionEffect.Standard;
	private final HashMap<Integer, Object> pagine = new HashMap<Integer, Object>();

	public ViewPagerLibro(Context context) {
		super(context);
	}

	public void setTransitionEffect(TransitionEffect effetto) {
		this.effetto = effetto;
	}

	public void setObjectForPosition(Object obj, int position) {
		pagine.put(position, obj);
	}

	public void delObjectForPosition(int position) {
		pagine.remove(position);
	}

	// position e' la pagina a sinistra, offset (da 0 a 1) quanto e' uscita
	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		View sinistra = pagina(position);
		View destra = pagina(position + 1);
		if (effetto == TransitionEffect.Standard || offset == 0 || sinistra == null || destra == null) {
			//a riposo (o in un salto lungo, con una pagina gia' distrutta) tutte le pagine tornano dritte
			for (Object o : pagine.values())
				azzera((View) o);
		} else if (effetto == TransitionEffect.Cubo) {
			sinistra.setPivotX(sinistra.getWidth());
			sinistra.setPivotY(sinistra.getHeight() / 2f);
			sinistra.setRotationY(-90 * offset);
			destra.setPivotX(0);
			destra.setPivotY(destra.getHeight() / 2f);
			destra.setRotationY(90 * (1 - offset));
		} else if (effetto == TransitionEffect.Zoom) {
			sinistra.setScaleX(1 - offset / 2);
			sinistra.setScaleY(1 - offset / 2);
			destra.setScaleX(0.5f + offset / 2);
			destra.setScaleY(0.5f + offset / 2);
		} else if (effetto == TransitionEffect.Pila) {
			//la pagina di destra va disegnata sopra
			if (indexOfChild(destra) < indexOfChild(sinistra))
				destra.bringToFront();
			sinistra.setTranslationX(offsetPixels);
			sinistra.setScaleX(1 - offset / 4);
			sinistra.setScaleY(1 - offset / 4);
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	private View pagina(int position) {
		return (View) pagine.get(position);
	}

	private void azzera(View v) {
		v.setRotationY(0);
		v.setScaleX(1);
		v.setScaleY(1);
		v.setTranslationX(0);
	}
}
