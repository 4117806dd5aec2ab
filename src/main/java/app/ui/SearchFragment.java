/*
 * Shows the search screen. onCreate takes an optional query string from the fragment arguments,
 * and onCreateView inflates the layout and wires the text field and search button. Enter on the
 * field moves focus to the button, whose click is handled by a SearchClickListener with action 11.
 * The movies and series lists are what the two media click listeners index into when a result is
 * tapped.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.List;

import live.onlyp.mltppdp.R;
import strings.StringDecoder;

public class SearchFragment extends Fragment {
    public View rootView;
    /**
     * Argument key that onCreate reads the query from.
     */
    public static final String searchQueryKey = StringDecoder.decode(new byte[]{
            102,
            -39,
            119,
            8,
            -113,
            105,
            -100,
            106,
            40,
            -121,
            60,
            35,
            30,
            -46,
            106,
            3});
    public String searchQuery;

    public EditText searchEdit;

    public List movies;
    public List series;

    public final MediaItemClickListener movieClickListener = new MediaItemClickListener(this,
            0);

    public final MediaItemClickListener seriesClickListener = new MediaItemClickListener(this,
            1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = this.mArguments;
        // Without arguments, searchQuery stays null.
        if (args != null) {
            this.searchQuery = args.getString(searchQueryKey);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_search, container, false);

        this.searchEdit = rootView.findViewById(R.id.edittext_search);
        Button searchButton = this.rootView.findViewById(R.id.button_search);
        this.searchEdit.setOnEditorActionListener(new SearchEnterListener(searchButton));

        searchButton.setOnClickListener(new SearchClickListener(
                11, this));

        return rootView;
    }
}
