/*
 * Binds one SceneInfo story card in a flow list. bindData hands off to matchesData, which fills
 * the text, tags and corner-rounded background and sizes the title and content according to
 * whether audit info and theme tags are present. Spacing and backgrounds depend on adapter state.
 * When the adapter's extend map flags the select dialog, margins come from the item's first or
 * last position and editing is hidden. Otherwise the item's last position and isInUniList decide.
 * Edit clicks consult the member's edit-limit permissions through checkForbidEdit before opening
 * the role editor or the scene editor.
 */
package com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder

import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.expandTouchArea
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ContextUtils
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.SceneInfo
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.createrole.role.AiRoleCreateV2Activity
import com.garnenix.us.maga.ui.createrole.scene.AiSceneCreateActivity
import com.garnenix.us.maga.ui.member.entity.ForbiddenState
import com.garnenix.us.maga.ui.scene.SceneBranchActivity
import unnamed.ImageLoader
import unnamed.NewStorySceneInfoCardBinding

class NewStorySceneInfoCardHolder(view: View): FlowHolder<SceneInfo>(view) {

    val binding = NewStorySceneInfoCardBinding.bind(view)

    override fun bindData(data: SceneInfo) {
        matchesData(data)
    }

    /**
     * Reports a block, showing its toast (empty text when null), only when forbidEdit equals 1. A
     * null state or any other value returns false so the caller carries on.
     */
    fun checkForbidEdit(item: ForbiddenState?): Boolean {
        if (item?.forbidEdit == 1) {
            showToast(item.toast ?: "")
            return true
        }
        return false
    }

    override fun matchesData(data: SceneInfo): Boolean {
        binding.run {
            titleText.text = data.sceneTitle ?: ""
            // The title narrows to 100dp when audit info sits beside it, otherwise 170dp,
            // converted with system metrics; at density 2.0, 100dp becomes 200px.
            titleText.maxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (!data.auditInfo.isNullOrEmpty()) 100F else 170F, Resources.getSystem().displayMetrics).toInt()
            branchTitle.setTitle(data.branchTitle)
            auditInfoText.text = data.auditInfo
            contentText.text = data.sceneContent ?: ""
            hotValueText.text = data.hotValue ?: ""
            oneWordText.text = data.oneWordLine ?: ""
            // 标签
            themeTags.setTags(data.themeTags)
            // Tags take vertical space, so content drops from 4 lines to 3 when any are present.
            contentText.maxLines = if (!data.themeTags.isNullOrEmpty()) 3 else 4
            (contentText.layoutParams as MarginLayoutParams).also {
                // Both branches assign the margin, so a value from an earlier bind never lingers:
                // own stories get 0, others 16dp.
                if (data.isMyStory) {
                    it.rightMargin = 0
                } else {
                    it.rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics).toInt()
                }
                contentText.layoutParams = it
            }

            leftFlag.text = data.leftTitle ?: ""
            leftFlag.visibility = when {
                data.leftTitle.isNullOrEmpty() -> View.GONE
                else -> View.VISIBLE
            }

            actionText.text = if (data.isStoryContinue) "继续" else "开启"

            // The edit icon shows only for the user's own stories, with its touch area expanded by
            // 12.
            edit.also { iv ->
                iv.visibility = when {
                    !data.isMyStory -> View.GONE
                    else -> View.VISIBLE
                }
                iv.expandTouchArea(12)
            }.setThrottleClickListener {
                // The listener re-checks ownership, so a click does nothing for other users'
                // stories.
                if (!data.isMyStory) return@setThrottleClickListener
                if (checkForbidEdit(MagaUsage.member?.userEditLimitPermission?.forbidEditStory)) return@setThrottleClickListener
                // Default stories edit the role and must pass both the story and role permission
                // checks; other stories open the scene editor.
                if (data.isDefaultStory) {
                    if (checkForbidEdit(MagaUsage.member?.userEditLimitPermission?.forbidEditRole)) return@setThrottleClickListener
                    val intent = Intent(this@NewStorySceneInfoCardHolder.context, AiRoleCreateV2Activity::class.java).also {
                        // A missing member sends role id 0L.
                        it.putExtra("__intent_data", data.member?.aiRoleId ?: 0L)
                        it.putExtra("__state_is_bool", true)
                        it.putExtra("KEY_BACK_TO_PAGE_NAME", "角色主页")
                    }
                    // Starting an activity from a context that is not inside an activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (ContextUtils.findActivity(this@NewStorySceneInfoCardHolder.context) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    this@NewStorySceneInfoCardHolder.context.startActivity(intent, null)
                } else {
                    if (checkForbidEdit(MagaUsage.member?.userEditLimitPermission?.forbidEditStory)) return@setThrottleClickListener
                    // 自定义故事 修改
                    (ContextUtils.findActivity(this@NewStorySceneInfoCardHolder.context) as? AppCompatActivity)?.let { AiSceneCreateActivity.start(it, data.mainRoleId, data.member?.aiRoleId ?: 0L) }
                }
            }

            // Hidden by default; only the non-uni-list branch below shows it again.
            goToTextProfile.visibility = View.GONE
            // 背景图片
            ImageLoader.loadCornerImage(
                bgImage,
                data.sceneBackgroundUrlNew ?: "",
                radiusDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics),
                true,
                false
            )

            // This is null when the key is absent or not a Boolean; when(true) matches only an
            // actual true, so null and false both fall to the else branch.
            val fromSelectSceneStory = adapter.mExtend["FROM_SELECT_DLG"] as? Boolean
            when (true) {
                fromSelectSceneStory -> {
                    // 子分支的第一个和最后一个的上下间距
                    val isFirst = adapter.list.isNotEmpty() && adapter.list.first { it is SceneInfo } == data
                    val isLast = adapter.list.isNotEmpty() && adapter.list.lastOrNull() == data
                    root.updateLayoutParams<MarginLayoutParams> {
                        bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (isLast) 10f else 0F, Resources.getSystem().displayMetrics).toInt()
                        topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (isFirst) 0f else 6F, Resources.getSystem().displayMetrics).toInt()
                    }
                    // The dialog list never offers editing, overriding the ownership-based
                    // visibility set above.
                    edit.visibility = View.GONE
                    container.setBackgroundResource(R.drawable.story_popup_item_bg)
                }

                else -> {
                    val isLast = adapter.list.isNotEmpty() && adapter.list.lastOrNull() == data
                    root.updateLayoutParams<MarginLayoutParams> {
                        // The last card gets a 94dp bottom margin and the rest 12dp.
                        bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (isLast) 94F else 12F, Resources.getSystem().displayMetrics).toInt()
                    }

                    when (data.isInUniList) {
                        true -> {
                            // The uni-list style pads the outer container by 12dp on the sides and
                            // bottom, clears the inner padding, and hides the left flag even when
                            // leftTitle is set.
                            rootContainer.setPadding(dpToPx(12), 0, dpToPx(12), dpToPx(12))
                            container.also { ic ->
                                ic.setPadding(0)
                                ic.setBackgroundResource(R.drawable.story_container_bg)
                            }
                            rootContainer.setBackgroundResource(R.drawable.square_story_container_bg)
                            leftFlag.visibility = View.GONE
                        }

                        false -> {
                            rootContainer.setPadding(0)
                            container.also { ic ->
                                ic.run {
                                    setPadding(dpToPx(4), dpToPx(4), dpToPx(16), dpToPx(4))
                                    setBackgroundResource(R.drawable.new_story_item_bg)
                                }
                            }

                            rootContainer.setBackgroundResource(R.drawable.story_container_bg)
                            // This overrides the 16dp right margin given earlier to other users'
                            // stories.
                            contentText.updateLayoutParams<MarginLayoutParams> {
                                rightMargin = 0
                            }
                            goToTextProfile.visibility = View.VISIBLE
                            goToTextProfile.setThrottleClickListener {
                                // 文本档位页
                                val intent = Intent(context, SceneBranchActivity::class.java).also {
                                    // The whole SceneInfo travels as the extra, so it must fit one
                                    // of Intent's Parcelable or Serializable putExtra overloads.
                                    it.putExtra("__intent_data", data)
                                }
                                if (ContextUtils.findActivity(context) == null) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                context.startActivity(intent, null)
                            }
                        }
                    }
                }
            }
        }

        // Binding always reports false regardless of the data.
        return false
    }

    companion object
}
