// Stand-in for the image SDK (TuSDK GeeV2): album picker. Shows the device's images (MediaStore, newest first) in a
// grid; a tap picks or unpicks one (at most maxSelection); the complete button hands one result whose images list
// holds the picked files to the delegate and closes the host screen.
package org.lasque.tusdk.geev2.impl.components;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuAlbumMultipleComponent extends TuSdkComponent {
    private final TuAlbumMultipleComponentOption mOption = new TuAlbumMultipleComponentOption();
    private final int mMaxSelection;

    public TuAlbumMultipleComponent(Activity activity, int maxSelection) {
        super(activity);
        mMaxSelection = maxSelection;
    }

    public TuAlbumMultipleComponentOption componentOption() {
        return mOption;
    }

    @Override
    protected TuFragment buildFragment() {
        AlbumFragment fragment = new AlbumFragment();
        fragment.mComponent = this;
        return fragment;
    }

    public static class AlbumFragment extends TuFragment {
        private TuAlbumMultipleComponent mComponent;
        private final List<String> mPaths = new ArrayList<>();
        private final List<String> mPicked = new ArrayList<>();

        public AlbumFragment() {
            setRootViewLayoutId(R.layout.tusdk_geev2_impl_component_album_multiple_fragment);
        }

        @Override
        protected void loadView(ViewGroup view) {
            Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media._ID + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) mPaths.add(cursor.getString(0));
                cursor.close();
            }
            int side = getResources().getDisplayMetrics().widthPixels / 3;
            TextView complete = view.findViewById(R.id.lsq_completeButton);
            GridView grid = view.findViewById(R.id.lsq_albumGrid);
            grid.setAdapter(new ArrayAdapter<String>(getContext(), 0, mPaths) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                    image.setLayoutParams(new AbsListView.LayoutParams(side, side));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setAlpha(mPicked.contains(mPaths.get(position)) ? 0.4f : 1f);
                    Glide.with(AlbumFragment.this).load(mPaths.get(position)).into(image);
                    return image;
                }
            });
            grid.setOnItemClickListener((parent, item, position, id) -> {
                String path = mPaths.get(position);
                if (!mPicked.remove(path) && mPicked.size() < mComponent.mMaxSelection) mPicked.add(path);
                item.setAlpha(mPicked.contains(path) ? 0.4f : 1f);
                complete.setText(getString(R.string.lsq_album_complete, mPicked.size(), mComponent.mMaxSelection));
            });
            complete.setOnClickListener(v -> {
                if (mPicked.isEmpty()) return;
                TuSdkResult result = new TuSdkResult();
                result.images = new ArrayList<>();
                for (String path : mPicked) {
                    ImageSqlInfo info = new ImageSqlInfo();
                    info.path = path;
                    result.images.add(info);
                }
                mComponent.notifyResult(result);
                getActivity().finish();
            });
        }
    }
}
