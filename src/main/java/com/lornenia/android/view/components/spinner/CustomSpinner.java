package com.lornenia.android.view.components.spinner;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Non-editable drop-down list: shows the chosen entry of its data set and remembers its position.
 */
public class CustomSpinner extends AppCompatAutoCompleteTextView {

  private int selectedItemPosition = 0;

  public CustomSpinner(Context context) {
    this(context, null);
  }

  public CustomSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Makes the field read-only and keeps the position of the entry picked from the drop-down. */
  public void initialize() {
    setKeyListener(null);
    setFocusable(false);
    setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedItemPosition = position;
      }
    });
  }

  public void setSpinnerDataset(List<String> dataset) {
    setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, dataset));
  }

  public int getSelectedItemPosition() {
    return selectedItemPosition;
  }
}
