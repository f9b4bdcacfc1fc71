package it.si.appbase.puzzle.ui;

import android.support.v4.app.Fragment;

// SKELETON
public class ImageGridFragment extends Fragment {
}
