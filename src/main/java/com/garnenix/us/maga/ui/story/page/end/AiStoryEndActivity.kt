/*
 * Shows the end screen of a story chapter, with a list of story moments and a count of how many
 * are unlocked, plus an ending card that is either the S card or the AB card. onCreate passes the
 * intent's story info to StoryModel and wires the clicks, then a coroutine loads the moments and
 * after them the end result. That result, held in endRet, sets the background cover and fills both
 * cards. The screen switches between a moments part and an end part, and Back first leaves the end
 * part before closing. Exits carry KEY_END_BACK_CODE 1001 with the next story id, 1002 for a plain
 * replay, or 1003 with the value the history dialog returns.
 */
package com.garnenix.us.maga.ui.story.page.end

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.story.AiStoryEndRet
import com.garnenix.us.maga.api.entity.story.AiStoryInfo
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openDefaultChatPage
import com.garnenix.us.maga.ui.story.page.dialog.HistoryListDialog
import com.garnenix.us.maga.ui.story.page.dialog.ReplaySheetDialog
import com.garnenix.us.maga.ui.story.page.holder.moment.StoryMomentCardHolder
import com.garnenix.us.maga.ui.story.page.moment.AiStoryMomentDetailActivity
import com.garnenix.us.maga.ui.story.service.StoryModel
import kotlinx.coroutines.launch
import unnamed.AiStoryEndBinding
import unnamed.BackgroundImageOptions
import unnamed.BaseActivity
import unnamed.LoadingDialog

class AiStoryEndActivity : BaseActivity() {
    /**
     * Null when the extra is missing or is not an AiStoryInfo, because the safe cast fails
     * quietly.
     */
    private val storyInfo by lazy { intent?.extras?.get("__intent_data") as? AiStoryInfo }

    private val storyModel by viewModels<StoryModel>()

    private lateinit var binding: AiStoryEndBinding

    private lateinit var adapter: FlowAdapter

    /**
     * Stays null until refreshAwardData returns. While it is null, the next-story click does
     * nothing and bindEndData skips both cards.
     */
    private var endRet: AiStoryEndRet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AiStoryEndBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both end cards get the status bar height plus 44dp turned into pixels with the system
        // display metrics. At density 3 that is 132 px.
        setupStatusBar {
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.statusBarHeight
            }

            val defaultTopPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 44f,
                Resources.getSystem().displayMetrics
            ).toInt()

            binding.sEndCard.updateLayoutSize(it.statusBarHeight,defaultTopPadding)
            binding.abEndCard.updateLayoutSize(it.statusBarHeight,defaultTopPadding)
        }
        // The model gets the story info before refreshData asks it for the moments and the end
        // result.
        storyModel.setStoryInfo(storyInfo)
        initUI()
        refreshData()
    }

    private fun loadBackgroundCover() {
        // skipMemoryCache keeps the cover out of Glide's memory cache, and the placeholder shows
        // until the image arrives.
        Glide.with(this)
            .asDrawable()
            .skipMemoryCache(true)
            .load(endRet?.coverUrl)
            .placeholder(R.drawable.ai_story_design_bg)
            .transform(BackgroundImageOptions.create())
            .into(binding.bgImage)
    }

    private fun initNextClick() {
        val clickNext = {
            endRet?.run {
                // A null id counts as 0, so only a positive id leaves the page. Otherwise a toast
                // shows the result's own text, or a fixed fallback message.
                val nextStoryId = nextStoryId ?: 0L
                if (nextStoryId > 0L) {
                    val intent = Intent()
                    intent.putExtra("KEY_END_BACK_CODE", 1001)
                    intent.putExtra("__intent_data", nextStoryId)
                    backWithResult(intent)
                } else {
                    showToast(nextOverToast ?: "进入下一章失败")
                }
            }
        }

        // Both cards get the same handlers, and switchEndView keeps only one of them visible.
        binding.abEndCard.setOnClickNextStory { clickNext() }
        binding.sEndCard.setOnClickNextStory { clickNext() }

        // Opens chat only when the AI member id is positive. A positive id means aiMember is
        // non-null, so the !! cannot fail.
        val clickChat = {
            val aiMember = storyInfo?.aiMember
            val sendId = aiMember?.id ?: 0L
            if (sendId > 0L) {
                openDefaultChatPage(this, aiMember!!)
            }
        }

        binding.abEndCard.setOnClickChat { clickChat() }
        binding.sEndCard.setOnClickChat { clickChat() }
    }

    private fun initReplay() {
        binding.rePlay.setThrottleClickListener {
            val replayDialog = ReplaySheetDialog(this)
            // A plain replay dismisses the dialog and returns code 1002 without any story id.
            replayDialog.setOnClickReplay {
                replayDialog.dismiss()
                val intent = Intent()
                intent.putExtra("KEY_END_BACK_CODE", 1002)
                backWithResult(intent)
            }
            // The replay sheet stays open under the history list. Leaving happens only when a
            // history item is picked.
            replayDialog.setOnClickReplayFromChat {
                openReplayHistoryDialog()
            }
            replayDialog.show()
        }
    }

    private fun initUI() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }

        binding.gotoReward.setThrottleClickListener {
            switchEndView()
        }

        initRecycler()

        initNextClick()

        initReplay()
    }

    private fun openReplayHistoryDialog() {
        val historyListDialog = HistoryListDialog(this)
        historyListDialog.setOnClickReplay {
            val intent = Intent()
            intent.putExtra("KEY_END_BACK_CODE", 1003)
            // Passes on whatever value the history dialog hands to its replay callback.
            intent.putExtra("__intent_data", it)
            backWithResult(intent)
        }
        historyListDialog.show()
    }

    private suspend fun refreshAwardData() {
        // When coverUrl is null the background is never loaded from the network. If the result
        // itself is null, bindEndData leaves both cards unchanged.
        endRet = storyModel.getStoryEndRet()
        if (endRet?.coverUrl != null) {
            loadBackgroundCover()
        }
        bindEndData()
    }

    private fun refreshData() {
        lifecycleScope.launch {
            // A null list leaves the adapter and the count untouched. The end result is still
            // fetched next in the same coroutine.
            storyModel.loadMomentList()?.let { momentList ->
                adapter.itemsReset(momentList)
                // With 5 moments of which 2 are locked, the label reads "(3/5)".
                val openCount = momentList.filter { !it.isLocked() }.count()
                binding.countText.text = "($openCount/${momentList.count()})"
            }

            refreshAwardData()
        }
    }

    private fun initRecycler() {
        adapter = FlowAdapter.Builder().add(StoryMomentCardHolder::class.java).build()
        adapter.addSugarHolderListener(MomentCardListener())
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
    }

    /**
     * With goEndPart false it returns true only when the end part was showing and it switched back
     * to the moments. The default path starts a coroutine and returns false at once, before any
     * view changes.
     */
    private fun switchEndView(goEndPart:Boolean = true): Boolean {
        if(!goEndPart){
            if(binding.end.visibility == View.VISIBLE){
                //end -> moments part
                binding.momentView.visibility = View.VISIBLE
                binding.end.visibility = View.GONE
                return true
            }
            return false
        }

        //moments part -> end
        lifecycleScope.launch {

            // Covers a tap on gotoReward that comes before the first load has finished. If the
            // result is still null after this, the view does not switch.
            if(endRet == null){
                LoadingDialog.show(this@AiStoryEndActivity)
                refreshAwardData()
                LoadingDialog.dismiss(this@AiStoryEndActivity)
            }

            endRet?.let {
                // An S ending shows the S card and plays its animation, while any other ending
                // shows the AB card.
                if(it.isSEnd){
                    binding.momentView.visibility = View.GONE
                    binding.end.visibility = View.VISIBLE
                    binding.abEndCard.visibility = View.GONE
                    binding.sEndCard.visibility = View.VISIBLE
                    binding.sEndCard.showEndAnimation()
                }else{
                    binding.momentView.visibility = View.GONE
                    binding.end.visibility = View.VISIBLE
                    binding.abEndCard.visibility = View.VISIBLE
                    binding.sEndCard.visibility = View.GONE
                }
            }
        }

        return false
    }

    override fun onBackPressed() {
        // While the end part is showing, Back only returns to the moments.
        if(switchEndView(false)){
            return
        }
        backWithResult()
    }

    /**
     * Taps on locked moments are ignored. Unlocked ones open their detail page using the tapped
     * view's context, so the holder needs no reference to the activity.
     */
    class MomentCardListener: FlowAdapter.SugarHolderListener<StoryMomentCardHolder>() {
        override fun onHolderCreated(holder: StoryMomentCardHolder) {
            holder.itemView.setOnClickListener {
                if (!holder.data.isLocked()) {
                    val context = it.context
                    AiStoryMomentDetailActivity.openAiStoryMomentPage(context, holder.data)
                }
            }
        }
    }

    private fun bindEndData(){
        endRet?.let {
            binding.sEndCard.setData(it)
            binding.abEndCard.setData(it)
        }
    }

    /**
     * Closes the page, handing [data] back to the story page when given. The story page reads it
     * in its result callback, which gets the results other than RESULT_OK.
     */
    private fun backWithResult(data: Intent? = null) {
        // RESULT_FIRST_USER is sent even when data is null, as on a plain Back with no code.
        setResult(RESULT_FIRST_USER, data)
        finish()
    }

    companion object
}
