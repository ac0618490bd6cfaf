/*
 * Builds one ViewPager page per CreateTempBean. Glide loads the bean's bitmap into iv_pic, and a
 * PaletteView over it is resized to the picture's drawn size. Each page wires its own pen and
 * eraser toggles, undo and redo, a pen-size SeekBar, and a colour list from R.array.colors, all
 * acting on that page's palette. Every built palette is tagged with its bean and kept in
 * temp_Views until destroyItem drops it. getTemp_Views returns them ordered by each bean's index
 * in the list.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.kottlinbaselib.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zz.amire.camera.R;
import zz.amire.camera.ui.activitys.camare.model.CreateTempBean;
import zz.amire.camera.weights.PaletteView;

public class CreateOutLinePageAdapter extends PagerAdapter {
    private Context mContext;
    private List<CreateTempBean> mCreateTempBeans;
    /**
     * One PaletteView per built page; destroyItem takes it out again.
     */
    private List<PaletteView> temp_Views=new ArrayList<>();
    public CreateOutLinePageAdapter(Context mContext, List<CreateTempBean> mCreateTempBeans) {
        this.mContext = mContext;
        this.mCreateTempBeans = mCreateTempBeans;
    }

    @Override
    public int getCount() {
        // The constructor keeps the caller's list object itself, so later changes to it show up
        // once notifyDataSetChanged rebuilds the pages.
        return mCreateTempBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The view is inflated without a parent, added to the container by hand, and returned,
        // because isViewFromObject matches a page to its object by identity.
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_outline_viewpage, null);

        container.addView(itemview);
        ViewHolder holder = new ViewHolder(itemview);
        CreateTempBean createTempBean = mCreateTempBeans.get(position);
        // The tag links the palette back to its bean, and getTemp_Views sorts on it, so it is set
        // before the palette is stored.
        holder.mPalette.setTag(createTempBean);
        temp_Views.add(holder.mPalette);
        Glide.with(mContext).asDrawable().load(createTempBean.getBitmap())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        holder.mIvPic.setImageDrawable(resource);
                        //这里需要异步获取bitmap的大小，否则imageview的drawble为空
                        // (after layout: a cached picture arrives before the page has its size)
                        holder.mIvPic.post(() -> {
                        if (holder.mIvPic.getDrawable() != null) {
                            // The bounds give the drawable's size, and the image matrix scale
                            // (values[0] for X, values[4] for Y) turns it into the size drawn on
                            // screen. For example, a 1000 by 800 bitmap drawn at scale 0.5 gives
                            // the palette 500 by 400.
                            int width = holder.mIvPic.getDrawable().getBounds().width();
                            int height =holder. mIvPic.getDrawable().getBounds().height();
                            // 图片缩放的比例
                            Matrix matrix = holder. mIvPic.getImageMatrix();
                            float[] values = new float[10];
                            matrix.getValues(values);
                            Float scaleWidth = values[0];
                            Float scaleHeight = values[4];
                            //获取图片尺寸
                            int parent_W = (int) (width * scaleWidth);
                            int parent_h = (int) (height * scaleHeight);
                           LogUtils.Companion.I(parent_W + "=====" + parent_h);

                            // The palette takes the drawn picture's size rather than the whole
                            // page's size, so the drawing area matches the image.
                            ViewGroup.LayoutParams layoutParams = holder.mPalette.getLayoutParams();
                            layoutParams.width = parent_W;
                            layoutParams.height = parent_h;
                            holder.mPalette.setLayoutParams(layoutParams);
                        }
                        });
                    }
                });
        // Marks pen as the active tool at start; this sets only the icon state and leaves the
        // palette's mode as it is.
        holder.mPen.setSelected(true);
   LogUtils.Companion.I(createTempBean.getWidth()+";"+createTempBean.getHeight());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.mRvList.setLayoutManager(linearLayoutManager);
        // Each list position in the colour adapter maps straight to the same index in the resource
        // array, and that colour is what setPenColor receives.
        final int[] colors = mContext.getResources().getIntArray(R.array.colors);
        List<Integer> dataList = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            dataList.add(colors[i]);
        }
        TempColorsAdapter tempColorsAdapter = new TempColorsAdapter(mContext, dataList, R.layout.item_colors);
        linearLayoutManager.supportsPredictiveItemAnimations();
        holder.mRvList.setAdapter(tempColorsAdapter);
        tempColorsAdapter.setOnItemClickListener(colorPosition -> {
            // 设置颜色
            holder.mPalette.setPenColor(dataList.get(colorPosition));
        });
        // Pen and eraser stay mutually exclusive in both the icon state and the palette mode.
        holder.mPen.setOnClickListener(v -> {
            holder.mPen.setSelected(true);
            holder.mEraser.setSelected(false);
            holder.mPalette.setMode(PaletteView.Mode.DRAW);
        });
        holder.mUndo.setOnClickListener(v -> holder.mPalette.undo());

        holder.mRedo.setOnClickListener(v -> holder.mPalette.redo());

        holder.mEraser.setOnClickListener(v -> {
            holder.mEraser.setSelected(true);
            holder.mPen.setSelected(false);
            holder.mPalette.setMode(PaletteView.Mode.ERASER);
        });

        // Steps the seekbar by 10. SeekBar clamps the value to its range and fires
        // onProgressChanged, which updates the pen size.
        holder.mIvJian.setOnClickListener(v -> holder.mSeekbar.setProgress(holder.mSeekbar.getProgress()-10));

        holder.mIvJia.setOnClickListener(v -> holder.mSeekbar.setProgress(holder.mSeekbar.getProgress()+10));

        holder.mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Pen size is a fifth of the progress, truncated: progress 100 gives 20, and
                // progress 4 gives 0.
                holder.mPalette.setPenRawSize((int) (progress * 0.2));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        holder.mPalette.setCallback(new PaletteView.Callback() {
            @Override
            public void onUndoRedoStatusChanged() {
                // Undo and redo stay enabled only while the palette reports something to undo or
                // redo.
                holder.mUndo.setEnabled(holder.mPalette.canUndo());
                holder.mRedo.setEnabled(holder.mPalette.canRedo());
            }
        });
        return itemview;
    }
    /**
     * Because every page is destroyed and rebuilt on a data change, temp_Views can hold palettes
     * in build order rather than page order.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
         //防止viewpage数据更新时候 不刷新的问题
        return POSITION_NONE;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The palette is found again by id in the destroyed page, so the list drops the same
        // instance that instantiateItem added.
        temp_Views.remove(((View) object).findViewById(R.id.palette));
    }

    private class ViewHolder {
        public View rootView;
        public ImageView mIvPic;
        public PaletteView mPalette;
        public ImageView mPen;
        public ImageView mUndo;
        public ImageView mRedo;
        public ImageView mEraser;
        public ImageView mIvJian;
        public ImageView mIvJia;
        public SeekBar mSeekbar;
        public RecyclerView mRvList;
        public TextView mTvCreate;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mIvPic = (ImageView) rootView.findViewById(R.id.iv_pic);
            this.mPalette = (PaletteView) rootView.findViewById(R.id.palette);
            this.mPen = (ImageView) rootView.findViewById(R.id.pen);
            this.mUndo = (ImageView) rootView.findViewById(R.id.undo);
            this.mRedo = (ImageView) rootView.findViewById(R.id.redo);
            this.mEraser = (ImageView) rootView.findViewById(R.id.eraser);
            this.mIvJian = (ImageView) rootView.findViewById(R.id.iv_jian);
            this.mIvJia = (ImageView) rootView.findViewById(R.id.iv_jia);
            this.mSeekbar = (SeekBar) rootView.findViewById(R.id.seekbar);
            this.mRvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
            this.mTvCreate = (TextView) rootView.findViewById(R.id.tv_create);
        }

    }
    /** The palettes in page order (pages are not built in order after a rebuild). */
    public List<PaletteView> getTemp_Views(){
        // Sorts the shared list in place by each palette's bean index. The caller gets the
        // adapter's own list, not a copy.
        Collections.sort(temp_Views, (a, b) -> mCreateTempBeans.indexOf(a.getTag()) - mCreateTempBeans.indexOf(b.getTag()));
        return temp_Views;
    }
}
