/*
 * Keeps the ids of recently used sticker groups in a private SharedPreferences file as one
 * comma-separated string, newest first and capped at 10. Registered as a StickerLocalPackage
 * delegate, it prepends an id when a package finishes downloading, drops it when the package is
 * removed, and then notifies its own single delegate. getStickerGroups resolves the stored ids
 * against StickerLocalPackage's categories, skipping ids with no match, and mergeCategoryies wraps
 * the result in a category with id -1. All access goes through shared(), which also opens the
 * preferences file.
 */
package org.lasque.tusdk.geev2.impl.components.sticker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.network.TuSdkDownloadItem;
import org.lasque.tusdk.core.type.DownloadTaskStatus;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;

/**
 * 最近使用本地贴纸包
 * <p>
 * 缓存最近使用的10个贴纸包
 *
 */
public class StickerRecentlyLocalPackage implements StickerLocalPackage.StickerPackageDelegate
{
    /** 最近使用贴纸类别ID */
    public static final long RECENT_STICKER_CATID = -1;

    /** SharedPreferences Key */
    private static final String SHARED_PREFERENCES_KEY = "tusdk_shared_preferences_rectent_sticker";

    /** StickerLocalPackage 缓存 Key (最近贴纸缓存单独保存，不受StickerLocalPackage影响) */
    private static final String CACHE_KEY = "tusdk_rectent_sticker";

    /** 本地 SharedPreferences */
    private static SharedPreferences _preference;

    private static StickerRecentlyLocalPackage _ins;

    /**
     * On the first call this creates the instance, whose constructor subscribes it to
     * StickerLocalPackage, and then opens the preferences file. Later calls return the same
     * instance.
     */
    public static StickerRecentlyLocalPackage shared()
    {
        if (_ins == null)
        {
            _ins = new StickerRecentlyLocalPackage();
            _preference = TuSdkContext.context().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        }
        return _ins;
    }

    /**
     * The constructor calls this once. Call it again after removeStickerPackageDelegate to receive
     * download events again.
     */
    public void init()
    {
        StickerLocalPackage.shared().appenDelegate(this);
    }

    public void removeStickerPackageDelegate()
    {
        StickerLocalPackage.shared().removeDelegate(this);
    }

    private StickerRecentlyLocalPackage()
    {
        init();
    }


    /**
     * 最近贴纸委托
     */
    public interface StickerRecentlyLocalPackageDelegate
    {
        /**
         * 贴纸变更
         *
         * @param recentlyPackage
         */
        void onStickerRecentlyPackageStatusChanged(StickerRecentlyLocalPackage recentlyPackage);
    }

    /** 最近贴纸委托 */
    private StickerRecentlyLocalPackageDelegate mDelegate;

    /**
     * 设置最近贴纸委托
     *
     * @param delegate
     */
    public void setDelegate(StickerRecentlyLocalPackageDelegate delegate)
    {
        // Only one delegate is held, so each call replaces the previous one. Passing null stops
        // notifications, because the status handler checks for null.
        mDelegate = delegate;
    }

    /**
     * 合并生成最近贴纸分类
     *
     * @return
     */
    public StickerCategory mergeCategoryies()
    {
        StickerCategory category = new StickerCategory();
        category.id = RECENT_STICKER_CATID;
        category.datas = new ArrayList<>();
        category.name = TuSdkContext.getString("lsq_sticker_latest");

        // Replaces the empty list set above. getStickerGroups never returns null, so datas is
        // always a list.
        category.datas = getStickerGroups();

        return category;
    }

    /**
     * 获取最近贴纸组
     *
     * @return
     */
    public List<StickerGroup> getStickerGroups()
    {
        List<StickerGroup> stickerGroups = new ArrayList<>();

        String groupInfos = _preference.getString(CACHE_KEY, null);
        // A missing or empty stored string yields an empty list.
        if (StringHelper.isEmpty(groupInfos)) return stickerGroups;

        String[] groupIds = groupInfos.split(",");
        StickerGroup group = null;
        for (int i = 0; i < groupIds.length; i++)
        {
            // Keeps the stored order, newest first. An id whose group is no longer in
            // StickerLocalPackage is skipped, although it stays in storage.
            group = getStickerGroupById(Long.parseLong(groupIds[i]));
            if (group != null) stickerGroups.add(group);
        }

        return stickerGroups;
    }

    /**
     * 获取指定组ID的贴纸
     *
     * @param groupId
     * @return
     */
    private StickerGroup getStickerGroupById(long groupId)
    {
        // Linear search over every group of every category; the first group with a matching id is
        // returned.
        for (StickerCategory category : StickerLocalPackage.shared().getCategories())
        {
            for (StickerGroup group : category.datas)
            {
                if (group.groupId == groupId) return group;
            }
        }

        return null;
    }

    /**
     * 根据贴纸组ID，移除指定贴纸
     *
     * @param groupId
     */
    public void removeStickerGroupId(long groupId)
    {
        String groupInfos = _preference.getString(CACHE_KEY, "");
        // With the "" default, split gives one empty token, so the length check does not return.
        // The empty token is skipped by the isEmpty test below.
        String[] groupIds = groupInfos.split(",");
        if (groupIds.length <= 0) return;

        StringBuilder info = new StringBuilder();
        for (String ids : groupIds)
        {
            // Ids are compared as text, so removing 3 from "5,3,7" writes "5,7".
            if (ids.isEmpty() || String.valueOf(groupId).equals(ids)) continue;

            info.append(ids);
            info.append(",");
        }

        // Drops the trailing comma left by the loop. The string is written back even when no id
        // matched, and commit writes synchronously.
        if (info.length() > 0) info.deleteCharAt(info.length() -1);

        SharedPreferences.Editor editor = _preference.edit();
        editor.putString(CACHE_KEY, info.toString());
        editor.commit();
    }

    /**
     * 根据贴纸组ID，添加到最前
     *
     * @param groupId
     */
    public void appendRecentStickerGroupId(long groupId)
    {
        String groupInfos = _preference.getString(CACHE_KEY, "");
        // An id that is already stored returns here and keeps its current position; it is not
        // moved to the front.
        if (Arrays.asList(groupInfos.split(",")).contains(String.valueOf(groupId)))
            return;

        if (StringHelper.isEmpty(groupInfos))
        {
            groupInfos = groupId + "";
        }
        else
        {
            groupInfos = groupId + "," + groupInfos;
        }

        String[] groupIds = groupInfos.split(",");
        // Prepending to 10 stored ids gives 11 tokens. The first 10 are kept, so the oldest id is
        // dropped.
        if (groupIds.length > 10)
        {
            String[] copyIds = Arrays.copyOf(groupIds, 10);
            StringBuilder info = new StringBuilder();
            for (String ids : copyIds)
            {
                info.append(ids);
                info.append(",");
            }

            info.deleteCharAt(info.length() -1);

            SharedPreferences.Editor editor = _preference.edit();
            editor.putString(CACHE_KEY, info.toString());
            editor.commit();
        }
        else
        {
            SharedPreferences.Editor editor = _preference.edit();
            editor.putString(CACHE_KEY, groupInfos);
            editor.commit();
        }
    }

    /**
     * 最近使用贴纸，委托事件同步
     *
     * @param stickerLocalPackage
     * @param sticker
     * @param status
     */
    @Override
    public void onStickerPackageStatusChanged(StickerLocalPackage stickerLocalPackage, TuSdkDownloadItem sticker, DownloadTaskStatus status)
    {
        // A null download item is ignored and no delegate is notified.
        if (sticker == null) return;

        // Only StatusDowned and StatusRemoved change the list and notify the delegate; other
        // statuses do nothing.
        if (status == DownloadTaskStatus.StatusDowned)
        {
            // 添加到最前
            appendRecentStickerGroupId(sticker.id);
            if (mDelegate != null)
            {
                mDelegate.onStickerRecentlyPackageStatusChanged(this);
            }
        }
        else if (status == DownloadTaskStatus.StatusRemoved)
        {
            removeStickerGroupId(sticker.id);
            if (mDelegate != null)
            {
                mDelegate.onStickerRecentlyPackageStatusChanged(this);
            }
        }
    }
}
