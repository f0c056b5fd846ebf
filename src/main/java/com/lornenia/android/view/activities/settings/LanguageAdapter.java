/*
 * Backs the language list in SettingsActivity's popup. Each AppLanguage from the presenter is
 * shown by its localized name, and a tapped row hands that language to presenter.selectLanguage.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.lornenia.android.view.activities.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.lornenia.android.R;
import com.lornenia.android.utils.AppLanguage;
import com.lornenia.android.view.components.textview.CustomTextView;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;

public class LanguageAdapter extends BaseAdapter implements ListAdapter {

    private final SettingsPresenter presenter;
    private final List<AppLanguage> languages;

    @Override
    public Object getItem(int i){
        return getLanguageOption(i);
    }

    public LanguageAdapter(SettingsPresenter presenter){
        this.presenter = presenter;
        // The list reference is read once, here; getCount and getView both use it, and the adapter
        // never fetches it again.
        languages = presenter.getLanguages();
    }

    @Override
    public int getCount(){
        return languages.size();
    }

    public AppLanguage getLanguageOption(int position){
        return languages.get(position);
    }

    @Override
    public long getItemId(int i){
        // The position is used as the id, so ids are stable only while the list order stays the
        // same.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup){
        final ViewHolder viewHolder;
        // A null view means there is no recycled row, so one is inflated and its holder is stored
        // in the tag; otherwise the existing holder is reused.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.menu_item_settings_language, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.optionText = (CustomTextView) view.findViewById(R.id.settings_language_option);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.optionText.setText(viewGroup.getContext().getString(languages.get(position).getNameResId()));
        // Set again on every bind, because a recycled row would otherwise keep a listener that
        // refers to its old position.
        viewHolder.optionText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                presenter.selectLanguage(languages.get(position));
            }
        });
        return view;
    }

    private static class ViewHolder {
        CustomTextView optionText;
    }
}
