/*
 * Lets the user pick a theme from primary-color swatches supplied by the hosting activity and
 * reports the chosen theme resource through the host's observable. onCreateDialog inflates a
 * RecyclerView. Its ThemeAdapter resolves each theme's colorPrimary once, at construction, and
 * checks the swatch that matches the current theme's primary color. A swatch click dismisses the
 * dialog and then notifies the host.
 */
package su.j2e.af.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import su.j2e.af.R;
import su.j2e.af.base.Observable;

public class DChooseTheme extends DAbsSingle {

    /**
     * The activity must implement this: getThemes supplies style resources and the observable
     * receives the chosen one.
     */
    public interface Host {

        int[] getThemes();

        Observable<Integer> getDChooseThemeObs();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.c_theme)
                .setNegativeButton(android.R.string.cancel, null).setView(inflateDialogView())
                .create();
    }

    private View inflateDialogView() {
        // Inflated without a parent, since AlertDialog.setView attaches it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.d_choose_theme, null, false);
        ((RecyclerView)view.findViewById(R.id.d_choose_theme_rv))
                .setAdapter(new ThemeAdapter(((Host)getActivity()).getThemes()));
        return view;
    }

    /**
     * Closes the dialog first, then sends the theme resource id rather than its position.
     */
    private void onThemeClick(int theme) {
        getDialog().dismiss();
        ((Host)getContext()).getDChooseThemeObs().notifyEvent(theme);
    }

    private class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeVh> {

        private int[] mThemes;

        private int[] mPrimaryColors;

        /**
         * Index of the theme whose colorPrimary equals the current one. It stays -1 if none match,
         * so no swatch is checked. If two themes share that color, the later one wins.
         */
        private int mCurrentThemePosition = -1;

        public ThemeAdapter(int[] themes) {
            mThemes = themes;
            TypedValue typedValue = new TypedValue();
            // Resolves colorPrimary from the context's current theme. With resolveRefs set to
            // true, typedValue.data holds the final color.
            getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            int currentThemePrimaryColor = typedValue.data;
            int[] attrs;
            TypedArray ta;
            mPrimaryColors = new int[mThemes.length];
            for (int i = 0; i < mPrimaryColors.length; i ++) {
                attrs = new int[] {R.attr.colorPrimary};
                ta = getContext().obtainStyledAttributes(mThemes[i], attrs);
                // Index 0 refers to colorPrimary in attrs. A style that lacks the attribute yields
                // 0.
                mPrimaryColors[i] = ta.getColor(0, 0);
                ta.recycle();
                if (mPrimaryColors[i] == currentThemePrimaryColor) {
                    mCurrentThemePosition = i;
                }
            }
        }

        @Override
        public ThemeVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThemeVh(parent);
        }

        @Override
        public void onBindViewHolder(ThemeVh holder, int position) {
            // Only the current theme's row shows its check. INVISIBLE keeps the check's space in
            // the layout.
            holder.bind(mCurrentThemePosition == position, mPrimaryColors[position]);
        }

        @Override
        public int getItemCount() {
            return mThemes.length;
        }

        private void onItemClick(int position) {
            onThemeClick(mThemes[position]);
        }

        protected class ThemeVh extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final View mColor;
            private final View mChecked;

            public ThemeVh(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.d_choose_theme_item, parent, false));
                mColor = itemView.findViewById(R.id.d_choose_theme_color);
                // Only the color swatch takes clicks, not the whole item view.
                mColor.setOnClickListener(this);
                mChecked = itemView.findViewById(R.id.d_choose_theme_checked);
            }

            private void bind(boolean visible, int color) {
                mChecked.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                mColor.setBackgroundColor(color);
            }

            @Override
            public void onClick(View view) {
                // Maps this holder to its current adapter position.
                onItemClick(getAdapterPosition());
            }

        }

    }

}
