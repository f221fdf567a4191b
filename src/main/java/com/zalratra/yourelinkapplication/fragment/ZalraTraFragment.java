package com.zalratra.yourelinkapplication.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.zalratra.yourelinkapplication.ZalraTraApplication;

public class ZalraTraFragment extends Fragment {
  protected ZalraTraApplication app;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Throws ClassCastException unless the application class is ZalraTraApplication; app stays
    // null until onCreate runs.
    app = (ZalraTraApplication) getActivity().getApplication();
  }
}
