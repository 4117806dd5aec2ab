/*
 * Supplies a fixed set of 12 profile pictures to an AdapterView. getView inflates a fresh item
 * layout and sets the drawable numbered one above the position. getItem and getItemId carry no
 * data, so the position is the only thing that identifies which picture was chosen.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import live.onlyp.mltppdp.R;

public final class ProfileImageAdapter extends BaseAdapter { @Override
public int getCount() {
    // This count must match the 12 cases in getView; a larger count would produce items whose
    // image is never set.
    return 12;
}

    @Override
    public Object getItem(int position) { return null; }

    @Override
    public long getItemId(int position) { return 0; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new view instead of recycling one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_profileimage_item, parent, false);
        ImageView imageView;
        // Positions start at 0 while the drawables are numbered from 1, so position 0 shows
        // profile_1 and position 11 shows profile_12.
        switch (position + 1) {
            case 1:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_1));
                break;
            case 2:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_2));
                break;
            case 3:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_3));
                break;
            case 4:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_4));
                break;
            case 5:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_5));
                break;
            case 6:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_6));
                break;
            case 7:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_7));
                break;
            case 8:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_8));
                break;
            case 9:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_9));
                break;
            case 10:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_10));
                break;
            case 11:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_11));
                break;
            case 12:
                imageView = (ImageView) itemView.findViewById(R.id.profileImage);
                imageView.setImageDrawable(parent.getContext().getDrawable(R.drawable.profile_12));
        }
        return itemView;
    }
}
