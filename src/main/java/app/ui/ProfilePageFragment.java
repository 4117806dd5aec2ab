/*
 * Shows up to four local profiles and lets the user select, rename or create one; in read-only
 * mode it also shows account details decrypted from preferences. onCreateView inflates the layout,
 * binds the views to fields, makes sure a keystore key exists, decrypts the stored user and
 * expiration strings, and then calls refreshProfiles to fill in avatars, names and slot visibility
 * from preferences. Clicks go to OptionClickListener with an index from 0 to 8. The rename dialog
 * hands off to RenameProfileListener and ProfileImageDialogListener. Selecting a profile stores
 * it, updates the activity's profile button and asks MainActivity to refresh.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import javax.crypto.SecretKey;

import strings.StringDecoder;
import live.onlyp.hypersonic.MainActivity;
import live.onlyp.mltppdp.R;
import crypto.KeyStoreManager;
import crypto.StringCrypto;

public final class ProfilePageFragment extends Fragment {
    public View rootView;
    /**
     * When true, the account info panel is shown and the edit buttons and spacer are hidden. When
     * false, the panel is INVISIBLE, so it keeps its space, and the edit controls are shown.
     */
    public boolean readOnly;
    public LinearLayout profilePageInfo;
    public TextView userInfoLabel;
    public TextView expirationLabel;
    /**
     * Assigned in onCreateView; refreshProfiles and selectProfile read it, so neither may run
     * before the view is created.
     */
    public SharedPreferences preferences;

    public LinearLayout profile2Container;
    public LinearLayout profile3Container;
    public LinearLayout profile4Container;

    public LinearLayout createProfileContainer;

    public LinearLayout selectProfile1Container;
    public LinearLayout selectProfile2Container;
    public LinearLayout selectProfile3Container;
    public LinearLayout selectProfile4Container;

    public LinearLayout createProfileButton;
    public ImageView profile1Image;
    public ImageView profile2Image;
    public ImageView profile3Image;
    public ImageView profile4Image;

    public TextView labelProfile1;
    public TextView labelProfile2;
    public TextView labelProfile3;
    public TextView labelProfile4;

    public Button editProfile1Button;
    public Button editProfile2Button;
    public Button editProfile3Button;
    public Button editProfile4Button;
    public View createProfileEditSpacer;

    /**
     * The fragment framework recreates fragments through the no-argument constructor, so readOnly
     * is false on any such restore.
     */
    public ProfilePageFragment() {
        this(false);
    }

    public ProfilePageFragment(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** The profile chosen on this page; 1 when the value under its key is not a profile id. */
    public static int currentProfile(Context context) {
        try {
            // getInt throws ClassCastException when the stored value is not an int, which is
            // caught below; a missing key also yields the default 1.
            return context.getSharedPreferences(StringDecoder.decode(new byte[] {}), Context.MODE_PRIVATE).getInt(StringDecoder.decode(new byte[] {}), 1);
        } catch (ClassCastException e) {
            return 1;
        }
    }

    public final void refreshProfiles() {
        // Each slot reads an avatar index under its own key, defaulting to the slot number, so
        // with nothing stored the slots show avatars 1 to 4 in order.
        int profile1Id = this.preferences.getInt(StringDecoder.decode(new byte[] {}), 1);
        int profile2Id = this.preferences.getInt(StringDecoder.decode(new byte[] {}), 2);
        int profile3Id = this.preferences.getInt(StringDecoder.decode(new byte[] {}), 3);
        int profile4Id = this.preferences.getInt(StringDecoder.decode(new byte[] {}), 4);
        this.profile1Image.setImageDrawable(getProfileDrawable(profile1Id));
        this.profile2Image.setImageDrawable(getProfileDrawable(profile2Id));
        this.profile3Image.setImageDrawable(getProfileDrawable(profile3Id));
        this.profile4Image.setImageDrawable(getProfileDrawable(profile4Id));
        // Slot 1 falls back to a decoded default name, while slots 2 to 4 fall back to null, and
        // null is what marks a slot as absent.
        String profile1Name = this.preferences.getString(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        String profile2Name = this.preferences.getString(StringDecoder.decode(new byte[] {}), null);
        String profile3Name = this.preferences.getString(StringDecoder.decode(new byte[] {}), null);
        String profile4Name = this.preferences.getString(StringDecoder.decode(new byte[] {}), null);
        this.labelProfile1.setText(profile1Name);
        // Absent slots are GONE, so they take no space and the following slots move up.
        if (profile2Name == null) {
            this.profile2Container.setVisibility(View.GONE);
        } else {
            this.profile2Container.setVisibility(View.VISIBLE);
            this.labelProfile2.setText(profile2Name);
        }
        if (profile3Name == null) {
            this.profile3Container.setVisibility(View.GONE);
        } else {
            this.profile3Container.setVisibility(View.VISIBLE);
            this.labelProfile3.setText(profile3Name);
        }
        if (profile4Name == null) {
            this.profile4Container.setVisibility(View.GONE);
        } else {
            this.profile4Container.setVisibility(View.VISIBLE);
            this.labelProfile4.setText(profile4Name);
        }
        // The create entry hides only when all three optional slots have names; for example, with
        // names in slots 2 and 3 only, slot 4 is null and the entry stays visible.
        if (profile2Name != null && profile3Name != null && profile4Name != null) {
            this.createProfileContainer.setVisibility(View.GONE);
        } else {
            this.createProfileContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps avatar index 1 to 12 to its drawable; 0, negatives and values above 12 fall back to
     * profile_1. It needs rootView, so it only works after onCreateView.
     */
    public final Drawable getProfileDrawable(int profile) {
        switch (profile) {
            case 1:
                return this.rootView.getContext().getDrawable(R.drawable.profile_1);
            case 2:
                return this.rootView.getContext().getDrawable(R.drawable.profile_2);
            case 3:
                return this.rootView.getContext().getDrawable(R.drawable.profile_3);
            case 4:
                return this.rootView.getContext().getDrawable(R.drawable.profile_4);
            case 5:
                return this.rootView.getContext().getDrawable(R.drawable.profile_5);
            case 6:
                return this.rootView.getContext().getDrawable(R.drawable.profile_6);
            case 7:
                return this.rootView.getContext().getDrawable(R.drawable.profile_7);
            case 8:
                return this.rootView.getContext().getDrawable(R.drawable.profile_8);
            case 9:
                return this.rootView.getContext().getDrawable(R.drawable.profile_9);
            case 10:
                return this.rootView.getContext().getDrawable(R.drawable.profile_10);
            case 11:
                return this.rootView.getContext().getDrawable(R.drawable.profile_11);
            case 12:
                return this.rootView.getContext().getDrawable(R.drawable.profile_12);
            default:
                return this.rootView.getContext().getDrawable(R.drawable.profile_1);
        }
    }

    public final void updateProfileButton() {
        // The button is looked up in the hosting activity's layout, so the fragment must be
        // attached to an activity that contains R.id.profileButton.
        ImageButton profileButton = (ImageButton) getActivity().findViewById(R.id.profileButton);
        SharedPreferences sharedPreferences = this.rootView.getContext().getSharedPreferences(StringDecoder.decode(new byte[] {}), Context.MODE_PRIVATE);
        // The current profile number defaults to 1. Its avatar index is read under a key built as
        // a prefix, the number and a suffix, and defaults to the number itself, so profile 3 with
        // no stored avatar shows profile_3.
        int currentProfileId = sharedPreferences.getInt(StringDecoder.decode(new byte[] {}), 1);
        profileButton.setImageDrawable(getProfileDrawable(sharedPreferences.getInt(StringDecoder.decode(new byte[] {}) + currentProfileId + StringDecoder.decode(new byte[] {}), currentProfileId)));
    }

    public final void selectProfile(int profile) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // Written before updateProfileButton runs; apply updates the in-memory preferences
        // immediately, so a read of the same file sees the new profile at once.
        editor.putInt(StringDecoder.decode(new byte[] {}), Integer.valueOf(profile));
        editor.apply();
        updateProfileButton();
        ((MainActivity) getActivity()).refresh();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container only supplies layout params, while the
        // fragment manager adds the returned view itself.
        this.rootView = inflater.inflate(R.layout.fragment_profile_page, container, false);
        this.profilePageInfo = this.rootView.findViewById(R.id.profilePageInfo);
        this.userInfoLabel = this.rootView.findViewById(R.id.profileInfoUser);
        TextView providerLabel = this.rootView.findViewById(R.id.profileInfoProvider);
        this.expirationLabel = this.rootView.findViewById(R.id.profileInfoExpiration);
        LinearLayout profile1Container = this.rootView.findViewById(R.id.profile1);
        this.selectProfile1Container = this.rootView.findViewById(R.id.selectProfile1);
        this.profile2Container = this.rootView.findViewById(R.id.profile2);
        this.selectProfile2Container = this.rootView.findViewById(R.id.selectProfile2);
        this.profile3Container = this.rootView.findViewById(R.id.profile3);
        this.selectProfile3Container = this.rootView.findViewById(R.id.selectProfile3);
        this.profile4Container = this.rootView.findViewById(R.id.profile4);
        this.selectProfile4Container = this.rootView.findViewById(R.id.selectProfile4);
        this.createProfileContainer = this.rootView.findViewById(R.id.createProfile);
        this.createProfileButton = this.rootView.findViewById(R.id.createProfileButton);
        this.profile1Image = this.rootView.findViewById(R.id.profile1Image);
        this.profile2Image = this.rootView.findViewById(R.id.profile2Image);
        this.profile3Image = this.rootView.findViewById(R.id.profile3Image);
        this.profile4Image = this.rootView.findViewById(R.id.profile4Image);
        this.labelProfile1 = this.rootView.findViewById(R.id.labelProfile1);
        this.labelProfile2 = this.rootView.findViewById(R.id.labelProfile2);
        this.labelProfile3 = this.rootView.findViewById(R.id.labelProfile3);
        this.labelProfile4 = this.rootView.findViewById(R.id.labelProfile4);
        this.editProfile1Button = this.rootView.findViewById(R.id.editProfile1);
        this.editProfile2Button = this.rootView.findViewById(R.id.editProfile2);
        this.editProfile3Button = this.rootView.findViewById(R.id.editProfile3);
        this.editProfile4Button = this.rootView.findViewById(R.id.editProfile4);
        this.createProfileEditSpacer = this.rootView.findViewById(R.id.createProfileEditSpacer);
        // A key is generated under a decoded alias only when the keystore reports none. The key is
        // then fetched by alias to decrypt the account fields.
        KeyStoreManager crypto = new KeyStoreManager(this.rootView.getContext());
        if (!crypto.hasKey()) {
            crypto.generateKey(StringDecoder.decode(new byte[] {}));
        }
        SecretKey key = crypto.getKey(StringDecoder.decode(new byte[] {}));
        StringCrypto cipher = new StringCrypto();
        SharedPreferences sharedPreferences = this.rootView.getContext().getSharedPreferences(StringDecoder.decode(new byte[] {}), Context.MODE_PRIVATE);
        this.preferences = sharedPreferences;
        String userEncrypted = sharedPreferences.getString(StringDecoder.decode(new byte[] {}), null);
        String expirationEncrypted = this.preferences.getString(StringDecoder.decode(new byte[] {}), null);
        // Both encrypted values must be present; if either is missing, neither label is set and
        // both keep their layout text.
        if (userEncrypted != null && expirationEncrypted != null) {
            String user = cipher.decrypt(userEncrypted, key);
            String expiration = cipher.decrypt(expirationEncrypted, key);
            this.userInfoLabel.setText(user);
            this.expirationLabel.setText(expiration);
        }
        if (this.readOnly) {
            this.profilePageInfo.setVisibility(View.VISIBLE);
        } else {
            this.profilePageInfo.setVisibility(View.INVISIBLE);
        }
        // Runs after preferences is assigned above, which it depends on, and before the click
        // listeners are attached.
        refreshProfiles();
        // Indexes 0 to 3 edit slots 1 to 4, indexes 4 to 7 select slots 1 to 4, and index 8
        // creates a profile.
        this.editProfile1Button.setOnClickListener(new OptionClickListener(this, 0));
        this.editProfile2Button.setOnClickListener(new OptionClickListener(this, 1));
        this.editProfile3Button.setOnClickListener(new OptionClickListener(this, 2));
        this.editProfile4Button.setOnClickListener(new OptionClickListener(this, 3));
        this.selectProfile1Container.setOnClickListener(new OptionClickListener(this, 4));
        this.selectProfile2Container.setOnClickListener(new OptionClickListener(this, 5));
        this.selectProfile3Container.setOnClickListener(new OptionClickListener(this, 6));
        this.selectProfile4Container.setOnClickListener(new OptionClickListener(this, 7));
        this.createProfileButton.setOnClickListener(new OptionClickListener(this, 8));
        // Read-only mode removes the edit buttons and their spacer entirely (GONE); selection
        // containers stay clickable.
        if (this.readOnly) {
            this.editProfile1Button.setVisibility(View.GONE);
            this.editProfile2Button.setVisibility(View.GONE);
            this.editProfile3Button.setVisibility(View.GONE);
            this.editProfile4Button.setVisibility(View.GONE);
            this.editProfile4Button.setVisibility(View.GONE);
            this.createProfileEditSpacer.setVisibility(View.GONE);
        } else {
            this.editProfile1Button.setVisibility(View.VISIBLE);
            this.editProfile2Button.setVisibility(View.VISIBLE);
            this.editProfile3Button.setVisibility(View.VISIBLE);
            this.editProfile4Button.setVisibility(View.VISIBLE);
            this.editProfile4Button.setVisibility(View.VISIBLE);
            this.createProfileEditSpacer.setVisibility(View.VISIBLE);
        }
        return this.rootView;
    }

    /**
     * Opens the name dialog for one slot. The title is either the create title or the edit title
     * with profileNumber appended, so slot 2 gets the edit prefix followed by 2.
     */
    public final void showRenameDialog(final int profileNumber, final boolean isCreating) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this.rootView.getContext(), R.style.DarkDialog);
        dialogBuilder.setTitle(isCreating ? StringDecoder.decode(new byte[] {}) : StringDecoder.decode(new byte[] {}) + profileNumber);
        View editDialogView = getLayoutInflater().inflate(R.layout.dialog_renameprofile, (ViewGroup) null);
        Button saveButton = editDialogView.findViewById(R.id.saveProfileNameButton);
        dialogBuilder.setView(editDialogView);
        // show() builds and displays the dialog. The save listener is attached afterwards because
        // RenameProfileListener receives the dialog instance, which exists only once show()
        // returns.
        androidx.appcompat.app.AlertDialog appDialog = dialogBuilder.show();
        saveButton.setOnClickListener(new RenameProfileListener(this, editDialogView, profileNumber, appDialog));
        // Any dismissal of the dialog calls ProfileImageDialogListener with the slot number and
        // the creation flag.
        appDialog.setOnDismissListener(new ProfileImageDialogListener(this, profileNumber, isCreating));
    }
}
