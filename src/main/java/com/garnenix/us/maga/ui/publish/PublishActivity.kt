/*
 * Runs the post-composing screen, where a user combines text, a grid of gallery media, link or
 * shared media shown by a LinkDispatchView, a poll and one topic, then publishes or keeps it as a
 * draft. The intent's DraftPost is the shared model: saveDraft, prepareDraft and collectDraftMedia
 * each rebuild it from the text field, the gallery adapter's list, singleMedia or mediaList (which
 * replace the gallery items when set) and poll. onCreate must run setupGallery before anything
 * that reads galleryAdapter, then restores any draft and handles a pending share from
 * ShareIntentData, either at once or after a ShareEvent arrives through EventBus. Topic search
 * goes searchTopic → TopicSheetViewModel → onTopicResult, where isFreshLoad decides whether the
 * result list is replaced or appended. Publishing goes through a topic check, may open the topic
 * picker under request code 1010101, and can finish from applyTopicSelection once a topic matches.
 */
package com.garnenix.us.maga.ui.publish

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.Subscribe
import unnamed.ContextProvider
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.extra
import cn.melbezo.frodo.extraNotNull
import cn.melbezo.frodo.launchActivity
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.PostContent
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.dp
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.hideSoftInput
import com.garnenix.us.maga.logTag
import com.garnenix.us.maga.resString
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.post.holder.GalleryAddHolder
import com.garnenix.us.maga.ui.post.holder.GalleryCardHolder
import com.garnenix.us.maga.ui.post.model.TopicSheetViewModel
import com.garnenix.us.maga.ui.post.topic.TopicSearchCardHolder
import com.garnenix.us.maga.ui.post.topic.TopicSearchTitleHolder
import com.garnenix.us.maga.ui.publish.text.PollData
import com.garnenix.us.maga.ui.publish.topic.ActivitySelectPublishTopic
import com.garnenix.us.maga.ui.publish.topic.PublishTopicModel
import com.garnenix.us.maga.ui.publish.widget.LinkDispatchView
import com.garnenix.us.maga.ui.share.publish.ShareIntentData
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.CommonUIUtils
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Item
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.EventBus
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityResultCallback
import unnamed.ActivityResultHolder
import unnamed.BaseActivity
import unnamed.ColorResolver
import unnamed.EventTracker
import unnamed.GridSpacingDecoration
import unnamed.KeyboardUtils
import unnamed.LinkInputCallback
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.MagaDialogListener
import unnamed.MatisseResult
import unnamed.MediaParseListener
import unnamed.MediaSelectListener
import unnamed.DispatchListener
import unnamed.MediaSelectionState
import unnamed.NoMoreData
import unnamed.PermissionHelper
import unnamed.PermissionListener
import unnamed.PollInputCallback
import unnamed.PollListener
import unnamed.PublishBinding
import unnamed.PublishReporter
import unnamed.ShareEvent
import unnamed.ShareMimeType
import unnamed.StringPrefixes
import unnamed.ToastUtils
import unnamed.TopicResultCallback as TopicPageResult
import unnamed.TopicSearchTitle
import unnamed.TopicSheet
import kotlin.random.Random
import java.io.File

class PublishActivity : BaseActivity(), TopicPageResult {

    /**
     * Read from the "__intent_data" extra; when present, onCreate copies it into draftPost.topic,
     * replacing any topic the draft carried.
     */
    private val extraTopic: Topic? by extra("__intent_data")
    /**
     * Falls back to a new empty DraftPost when the intent has no "__intent_extra"; onCreate treats
     * a non-empty one as a draft to restore, and every save path overwrites its contents, medias
     * and poll in place.
     */
    private val draftPost: DraftPost by extraNotNull("__intent_extra", DraftPost())

    // View/binding
    internal lateinit var binding: PublishBinding

    // Gallery adapter
    internal lateinit var galleryAdapter: FlowAdapter

    /**
     * Lets callers check before touching galleryAdapter, since reading a lateinit property before
     * setupGallery assigns it throws.
     */
    fun isGalleryAdapterInitialized() = ::galleryAdapter.isInitialized

    // Topic
    private val topicViewModel: TopicSheetViewModel by viewModels()
    /**
     * Filled asynchronously by the coroutine in setupTopic, so it stays null until loadTopicSheet
     * returns; onTopicResult skips the sheet topics while it is null.
     */
    private var topicSheet: TopicSheet? = null
    /**
     * True when the next onTopicResult should replace the list (set by searchTopic) and false for
     * a load-more page (set by the load-more listener); the header, sheet topics and the "new
     * topic" row are only added on fresh loads.
     */
    private var isFreshLoad = true
    /**
     * Ids of every Topic currently listed in the search results, rebuilt on fresh loads and grown
     * on load-more pages so topics a later page repeats are not shown twice.
     */
    private var selectedTopicIds = HashSet<Long>()
    /**
     * A single stateless dispatcher, reused whenever the topic result adapter is built.
     */
    private val titleDispatcher = TopicTitleDispatcher()

    // Gallery/media internal
    private val resultItems = ArrayList<Item>()
    /**
     * A single item delivered by the LinkDispatchView; while set it is the only media written into
     * the draft, whatever the gallery holds.
     */
    private var singleMedia: LocalMedia? = null
    /**
     * Two or more items delivered by the LinkDispatchView; replaces the gallery items in the
     * draft, but only when singleMedia is null.
     */
    private var mediaList: ArrayList<LocalMedia>? = null
    /**
     * Null means no poll; it is restored from the draft in setupPoll and replaced or cleared by
     * the poll dialog and the poll view's remove action.
     */
    private var poll: PollData? = null

    // Topic input
    private var skipTopicClear = false
    /**
     * Length of the topic text after the previous change; the 50-character warning fires only when
     * both this and the new length are at least 50.
     */
    private var lastInputLength = 0

    // Other flags
    private var pendingTopicPick = false
    /**
     * Recorded before the media picker opens and used by restoreFocus in onStart to give focus and
     * the keyboard back to the post text.
     */
    private var postEditHadFocus = false
    /**
     * True when onCreate restored a non-empty draft; a back press on a post emptied since then
     * still goes through DraftManager.saveDraft rather than a plain exit.
     */
    private var draftLoaded = false
    private var shareFrom: String? = null
    /**
     * True while the content came from a share intent; publishPost reports shareFrom only when
     * this is set, and choosing media, a link or a poll by hand clears it.
     */
    private var sharing = false
    /**
     * Text of the current share; for text shares it is loaded as a link preview.
     */
    private var shareTitle: String? = null

    fun setShareFrom(from: String?) {
        shareFrom = from
    }

    /**
     * Wires the LinkDispatchView so that the media it resolves, a loaded link, or the release of
     * everything it shows updates the grid, the tool buttons and the media fields.
     */
    fun setupMediaDispatch() {
        // 媒体选择结果（从 LinkDispatchView 返回）
        binding.linkDispatchObserver.setListener(object : DispatchListener {
            override fun callback(list: ArrayList<LocalMedia>) {
                // Two or more items go into the grid as mediaList, the dispatch view is hidden,
                // and singleMedia is cleared so collectDraftMedia uses the list.
                if (list.isNotEmpty() && list.size > 1) {
                    mediaList = list
                    singleMedia = null
                    galleryAdapter.itemsReset(mediaList)
                    // show grid
                    binding.linkDispatchObserver.visibility = View.GONE
                    binding.pickerObserver.visibility = View.VISIBLE
                } else if (list.isNotEmpty() && list.size == 1) {
                    binding.linkDispatchObserver.visibility = View.VISIBLE
                    binding.pickerObserver.visibility = View.GONE
                    singleMedia = list[0]
                    galleryAdapter.itemsReset(arrayListOf(createAddPlaceholder()))
                    mediaList = null
                }

                // Runs for every callback, including an empty list: re-enables the link button,
                // shows the keyboard and refreshes the publish button.
                binding.linkObserver.isSelected = false
                KeyboardUtils.showKeyboard(binding.postEdit)
                updatePublishButton()
            }

            override fun onUrl(url: String) {
                binding.linkObserver.isSelected = false
            }

            // Returns the composer to its initial media state: empty grid with an add tile, every
            // tool button unselected, no dispatched media and no share attribution.
            override fun onAllRelease() {
                galleryAdapter.itemsReset(listOf(createAddPlaceholder()))
                binding.linkDispatchObserver.visibility = View.GONE
                binding.pickerObserver.visibility = View.VISIBLE

                binding.videoObserver.isSelected = false
                binding.photoObserver.isSelected = false
                binding.mediaObserver.isSelected = false
                binding.linkObserver.isSelected = false

                singleMedia = null
                mediaList = null
                sharing = false
            }
        })
    }

    /**
     * Builds the topic search list. The final order on a fresh load is: "new topic" row, sheet
     * topics, title header, then the search results; load-more pages are filtered against
     * selectedTopicIds and appended.
     */
    override fun onTopicResult(
        map: Map<String, Topic>?,
        list: List<Topic>?,
        showHeader: Boolean,
        hasMore: Boolean,
    ) {
        // The map is keyed by title; each sheet topic with a matching title is swapped in place
        // for the map's Topic, flagged isMatched. The safe cast means a sheet list that is not an
        // ArrayList is left as it is.
        if (map != null) {
            val sheetTopics = topicSheet?.getTopics() as? ArrayList<Topic>
            sheetTopics?.forEachIndexed { index, topic ->
                val matched = map[topic.title]
                if (matched != null) {
                    matched.isMatched = true
                    sheetTopics[index] = matched
                }
            }
            topicViewModel.refreshTopics()
        }
        binding.loadingObserver.visibility = View.GONE
        binding.loadObserver.visibility = View.GONE
        val input = binding.topicInput.text.toString()
        val inputEmpty = TextUtils.isEmpty(input)
        // Both flags need the input and the first result title to be non-empty. Example: input
        // "cat" with titles ["Cats", "cat"] sets both, so no new-topic row; with ["dog", "cat"]
        // the exact match exists but the first title lacks "cat", so the row is still added.
        var hasExactMatch = false
        var firstContains = false
        if (!list.isNullOrEmpty()) {
            val firstTitle = list[0].title
            val bothPresent = !TextUtils.isEmpty(firstTitle) && !TextUtils.isEmpty(input)
            var anyEquals = false
            for (topic in list) {
                if (topic.title.equals(input, true)) {
                    anyEquals = true
                }
            }
            hasExactMatch = bothPresent && anyEquals
            firstContains = bothPresent && firstTitle.contains(input, true)
        }
        val items = ArrayList<Any>()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        // The header goes in only when there are search results, and it sits above them because
        // the sheet topics are inserted in front of it next.
        if (showHeader && items.isNotEmpty() && isFreshLoad) {
            items.add(0, TopicSearchTitle())
        }
        if (showHeader && isFreshLoad) {
            val sheetTopics = topicSheet?.getTopics()
            if (sheetTopics != null) {
                items.addAll(0, sheetTopics)
            }
        }
        // 输入内容没有完全匹配的话题时，在顶部加入"新建话题"项
        if ((!hasExactMatch || !firstContains) && !inputEmpty && isFreshLoad) {
            val topic = Topic()
            topic.isNew = true
            topic.title = input
            items.add(0, topic)
        }
        binding.recyclerObserver.visibility = View.VISIBLE
        // The result adapter is built on the first result and reused for later searches, so holder
        // listeners are attached only once.
        if (binding.listObserver.adapter == null) {
            val adapter = FlowAdapter.Builder()
                .add(TopicSearchCardHolder::class.java)
                .add(TopicSearchTitleHolder::class.java)
                .add(NoMoreDataHolder::class.java)
                .build()
            adapter.addSugarHolderListener(object : FlowAdapter.HolderListener<TopicSearchCardHolder>() {
                override fun onHolderCreated(holder: TopicSearchCardHolder) {
                    super.onHolderCreated(holder)
                    holder.itemView.setOnClickListener {
                        val topic = holder.getData()
                        // A new-topic row becomes a fresh Topic whose id is the negation of
                        // Random.nextLong(Long.MAX_VALUE), which lies in (-Long.MAX_VALUE, 0].
                        if (topic.isNew) {
                            binding.loadObserver.visibility = View.GONE
                            val newTopic = Topic()
                            newTopic.title = holder.getData().title
                            newTopic.id = -Random.nextLong(Long.MAX_VALUE)
                            applyTopicSelection(newTopic, false)
                        } else {
                            applyTopicSelection(topic, false)
                        }
                        updatePublishButton()
                    }
                }
            })
            adapter.addDispatcher(TopicSearchTitle::class.java, titleDispatcher)
            binding.listObserver.layoutManager = LinearLayoutManager(ContextProvider.get(), 1, false)
            binding.listObserver.adapter = adapter
        }
        // Fresh loads replace the list, scroll to the top and rebuild the id set from every Topic
        // shown, the new-topic row and sheet topics included.
        if (isFreshLoad) {
            (binding.listObserver.adapter as FlowAdapter).itemsReset(items)
            binding.listObserver.scrollToPosition(0)
            selectedTopicIds.clear()
            for (item in items) {
                if (item is Topic) {
                    selectedTopicIds.add(item.id)
                }
            }
        } else {
            // 加载更多时去掉已展示过的话题
            val duplicates = ArrayList<Any>()
            if (items.isNotEmpty()) {
                for (item in items) {
                    if (item is Topic && selectedTopicIds.contains(item.id)) {
                        duplicates.add(item)
                    }
                }
            }
            items.removeAll(duplicates)
            (binding.listObserver.adapter as FlowAdapter).itemsAppend(items)
            for (item in items) {
                if (item is Topic) {
                    selectedTopicIds.add(item.id)
                }
            }
        }
        // While more pages exist, load-more stays enabled; otherwise it is disabled and a
        // NoMoreData footer is appended after the last page.
        if (hasMore) {
            binding.refreshObserver.finishLoadMore()
            binding.refreshObserver.setEnableLoadMore(true)
        } else {
            binding.refreshObserver.setEnableLoadMore(false)
            binding.refreshObserver.finishLoadMoreWithNoMoreData()
            (binding.listObserver.adapter as FlowAdapter).itemsAppend(listOf(NoMoreData()))
        }
    }

    /**
     * Poll view actions: type 0 removes the poll, type 1 reopens the poll dialog, and any other
     * type does nothing; then the draft's poll is shown.
     */
    fun setupPoll() {
        binding.pollObserver.setListener(object : PollListener {
            override fun onAction(type: Int) {
                if (type != 0) {
                    if (type == 1) {
                        openPollDialog()
                    }
                } else {
                    poll = null
                    updatePollViews()
                }
            }
        })
        poll = draftPost.poll
        updatePollViews()
    }

    /**
     * Sets up the three-column media grid with 10dp spacing (applyDimension unit 1 is dp). Screens
     * whose height/width is below 2.0, such as 1920/1080 ≈ 1.78, get no top padding and false as
     * the decoration's last argument; taller ones, such as 2400/1080 ≈ 2.22, get 20dp top padding
     * and true.
     */
    fun setupGallery() {
        val pickerList = binding.pickerObserver
        pickerList.itemAnimator = null
        pickerList.layoutManager = GridLayoutManager(applicationContext, 3)
        val screenWidth = CommonUIUtils.getScreenWidth()
        if (CommonUIUtils.getScreenHeight() * 1.0f / (screenWidth * 1.0) < 2.0) {
            pickerList.addItemDecoration(
                GridSpacingDecoration(
                    3,
                    TypedValue.applyDimension(1, 10f, Resources.getSystem().displayMetrics).toInt(),
                    true,
                    0,
                    false,
                ),
            )
            binding.pickerObserver.setPadding(dp(10.0f), dp(0.0f), dp(10.0f), 0)
        } else {
            pickerList.addItemDecoration(
                GridSpacingDecoration(
                    3,
                    TypedValue.applyDimension(1, 10f, Resources.getSystem().displayMetrics).toInt(),
                    true,
                    0,
                    true,
                ),
            )
            binding.pickerObserver.setPadding(dp(10.0f), dp(20.0f), dp(10.0f), 0)
        }
        galleryAdapter = FlowAdapter.Builder()
            .add(GalleryCardHolder::class.java)
            .add(GalleryAddHolder::class.java)
            .build()
        // Removing a tile re-collects the draft media through this observer; onDestroy unregisters
        // it.
        galleryAdapter.registerAdapterDataObserver(adapterDataObserver)
        // gallery item listener（占位项）
        galleryAdapter.addSugarHolderListener(object : FlowAdapter.HolderListener<GalleryAddHolder>() {
            override fun onHolderCreated(holder: GalleryAddHolder) {
                super.onHolderCreated(holder)
                holder.itemView.setOnClickListener {
                    hideKeyboard()
                    // 已选媒体决定可继续选择的类型：1 图片，2 视频
                    var mediaType = 0
                    if (!galleryAdapter.isEmpty()) {
                        val media = galleryAdapter.getList().firstOrNull { it is LocalMedia } as LocalMedia?
                        if (media != null) {
                            mediaType = if (media.mimeType.contains("video", true)) 2 else 1
                        }
                    }
                    openMediaPicker(mediaType)
                }
            }
        })
        binding.pickerObserver.adapter = galleryAdapter
        // The grid always starts with just the add tile; onCreate may replace it with draft media
        // later.
        galleryAdapter.itemsReset(listOf(createAddPlaceholder()))
    }

    /**
     * Writes the draft topic's title into the topic input without starting a search, then starts
     * loading the topic sheet.
     */
    @SuppressLint("SetTextI18n")
    fun setupTopic(isScrollBottom: Boolean = true) {
        // Topic 输入
        binding.topicInput.removeTextChangedListener(textWatcher)
        if (draftPost.topic != null) {
            val title = draftPost.topic?.title
            if (!TextUtils.isEmpty(title)) {
                binding.topicInput.setText(title)
            }
            binding.topicInput.setTextColor(ColorResolver.getColor(applicationContext, 2131099837))
        } else {
            binding.topicInput.setText("")
        }
        // Each call launches a new load, and topicSheet is replaced when that load completes.
        lifecycleScope.launch {
            topicSheet = topicViewModel.loadTopicSheet(Long.MAX_VALUE)
        }

        binding.topicInput.post {
            binding.topicInput.addTextChangedListener(textWatcher)
        }
    }

    fun showPostViews() {
        binding.bottomObserver.visibility = View.VISIBLE
        binding.photoObserver.visibility = View.VISIBLE
        binding.videoObserver.visibility = View.VISIBLE
    }

    /**
     * Calls the base class back handling directly, skipping this class's onBackPressed and its
     * draft save and dialog.
     */
    fun exitActivity() {
        super.onBackPressed()
    }

    /**
     * An empty or null link from the dialog is ignored; a typed link ends share attribution before
     * the preview loads.
     */
    fun showLinkInputDialog() {
        PublishInputLinkDialog.show(
            this,
            object : LinkInputCallback {
                override fun callback(link: String?) {
                    if (!TextUtils.isEmpty(link)) {
                        sharing = false
                        showLinkPreview(link)
                    }
                }
            },
        )
    }

    /**
     * 草稿没有文字、媒体和投票时，可以直接退出
     */
    fun canExitWithoutDraft(): Boolean =
        draftPost.contents
            .isEmpty() &&
            (
                draftPost.medias.isNullOrEmpty() &&
                    draftPost.poll?.isEmpty() ?: true
            )

    /**
     * Opens the poll dialog prefilled with the current poll; its result, possibly null, replaces
     * poll and refreshes the views.
     */
    fun openPollDialog() {
        PublishInputPollDialog.show(
            this, poll,
            object : PollInputCallback {
                override fun callback(data: PollData?) {
                    poll = data
                    updatePollViews()
                }
            },
        )
    }

    /**
     * Shows the share indicator only while ShareIntentData reports a share still loading.
     */
    fun updateShareVisibility() {
        if (ShareIntentData.isLoading) {
            binding.shareObserver.visibility = View.VISIBLE
        } else {
            binding.shareObserver.visibility = View.GONE
        }
    }

    /**
     * Opens the Matisse picker with request code 307 by default, which onActivityResult routes to
     * onAddedMedia.
     */
    fun openMediaPicker(mediaType: Int = 0, requestCode: Int = 307) {
        postEditHadFocus = binding.postEdit.hasFocus()
        binding.postEdit.clearFocus()
        // 只保留仍在列表中的已选项
        val copy: ArrayList<Item> = arrayListOf()
        for (item in resultItems) {
            for (data in galleryAdapter.getList()) {
                if (data is LocalMedia && item.id == data.id) {
                    copy.add(item)
                }
            }
        }
        resultItems.clear()
        resultItems.addAll(copy)
        MatisseHelper.start(
            this,
            resultItems,
            requestCode,
            mediaType,
        )
    }

    /**
     * A poll replaces the grid and marks the video, photo and link buttons selected, which makes
     * their click handlers show a toast instead of opening anything; removing it restores the grid
     * and frees them.
     */
    fun updatePollViews() {
        if (poll == null) {
            binding.pollObserver.visibility = View.GONE
            binding.pickerObserver.visibility = View.VISIBLE
            binding.videoObserver.isSelected = false
            binding.photoObserver.isSelected = false
            binding.linkObserver.isSelected = false
        } else {
            binding.pollObserver.visibility = View.VISIBLE
            binding.pickerObserver.visibility = View.GONE
            binding.pollObserver.setPollData(poll!!)
            binding.videoObserver.isSelected = true
            binding.photoObserver.isSelected = true
            binding.linkObserver.isSelected = true
        }
        updatePublishButton()
    }

    /**
     * Rebuilds draftPost.medias from the gallery's LocalMedia tiles, then lets singleMedia, or
     * else a non-empty mediaList, replace them; text and poll are not touched.
     */
    fun collectDraftMedia() {
        updatePublishButton()
        draftPost.medias.clear()
        for (data in galleryAdapter.getList()) {
            if (data is LocalMedia) {
                draftPost.medias.add(data)
            }
        }
        if (singleMedia != null) {
            draftPost.medias.clear()
            draftPost.medias.add(singleMedia!!)
        } else if (!mediaList.isNullOrEmpty()) {
            draftPost.medias.clear()
            draftPost.medias.addAll(mediaList!!)
        }
    }

    /**
     * Writes the trimmed text (whitespace-only text gives no content), the media and the poll into
     * the draft. With isSaveOnly false it then calls onBackPressed, which saves again and decides
     * between exiting and the save dialog.
     */
    fun saveDraft(isSaveOnly: Boolean = false) {
        draftPost.contents.clear()
        val text = binding.postEdit.text.toString().trim()
        if (text.isNotEmpty()) {
            val pc = PostContent()
            pc.type = "txt"
            pc.content = text
            draftPost.contents.add(pc)
        }

        draftPost.medias.clear()

        for (data in galleryAdapter.getList()) {
            if (data is LocalMedia) {
                draftPost.medias.add(data)
            }
        }

        if (singleMedia != null) {
            draftPost.medias.clear()
            draftPost.medias.add(singleMedia!!)
        } else if (!mediaList.isNullOrEmpty()) {
            draftPost.medias.clear()
            draftPost.medias.addAll(mediaList!!)
        }

        draftPost.poll = poll

        if (!isSaveOnly) {
            onBackPressed()
        }
    }

    /**
     * The selected state only changes the button's look; its click handler runs its own checks.
     */
    fun updatePublishButton() {
        binding.publishObserver.isSelected = hasGalleryMedia() || hasText() || hasPoll() || hasLinkMedia()
    }

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(binding.postEdit)
    }

    // -----------------------
    // Helpers
    // -----------------------
    fun clearTopicIfChanged() {
        if (skipTopicClear) {
            skipTopicClear = false
            return
        }
        binding.recyclerObserver.visibility = View.GONE
        val t = draftPost.topic
        val topicStr = binding.topicInput.text.toString()
        if (t == null || !t.title.equals(topicStr, true)) {
            draftPost.topic = null
        }
    }

    /**
     * Takes the pending share out of ShareIntentData and clears it along with launchCount, so the
     * same share is handled only once. Text shares load as a link preview, image and video shares
     * go to loadSharedMedia, and other types show a toast.
     */
    fun handleShareIntent() {
        sharing = true
        val mimeType = ShareIntentData.current!!.mimeType
        shareTitle = ShareIntentData.current!!.text
        val uris = ShareIntentData.current!!.uris
        ShareIntentData.current!!.getSubject()
        val from = ShareIntentData.current!!.from
        val files = ShareIntentData.current!!.files
        ShareIntentData.current = null
        ShareIntentData.launchCount = 0
        if (isFromMaga(from)) {
            shareFrom = "maga"
        }
        if (!ShareMimeType.isImage(mimeType) && !ShareMimeType.isVideo(mimeType)) {
            if (ShareMimeType.isText(mimeType)) {
                if (!TextUtils.isEmpty(shareTitle)) {
                    showLinkPreview(shareTitle)
                }
            } else {
                ToastUtils.show(resString(2131756653))
            }
        } else {
            loadSharedMedia(mimeType!!, uris, files)
        }
    }

    /**
     * Fills the draft the same way as saveDraft without leaving the screen, and returns true.
     */
    fun prepareDraft(): Boolean {
        draftPost.contents.clear()
        val text = binding.postEdit.text.toString().trim()
        if (text.isNotEmpty()) {
            val pc = PostContent()
            pc.type = "txt"
            pc.content = text
            draftPost.contents.add(pc)
        }
        draftPost.medias.clear()
        for (data in galleryAdapter.getList()) {
            if (data is LocalMedia) draftPost.medias.add(data)
        }
        if (singleMedia != null) {
            draftPost.medias.clear()
            draftPost.medias.add(singleMedia!!)
        } else if (!mediaList.isNullOrEmpty()) {
            draftPost.medias.clear()
            draftPost.medias.addAll(mediaList!!)
        }
        draftPost.poll = poll
        return true
    }

    /**
     * 图片移除数据变化保存到草稿
     */
    private val adapterDataObserver: GalleryDataObserver by lazy { GalleryDataObserver(this) }

    /**
     * Gallery Data Observer
     */
    private class GalleryDataObserver(private val activity: PublishActivity) : RecyclerView.AdapterDataObserver() {
        /**
         * Only removals are handled, so draft media is re-collected when a tile is deleted but not
         * when tiles are added or reset.
         */
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            activity.collectDraftMedia()
        }
    }

    /**
     * 话题标题项对应的 holder
     */
    private class TopicTitleDispatcher : FlowAdapter.Dispatcher<TopicSearchTitle>() {
        override fun dispatch(data: TopicSearchTitle) = TopicSearchTitleHolder::class.java
    }

    /**
     * Switches to the retry view only if a search was still showing its loading indicator; retry
     * runs searchTopic with the current input.
     */
    override fun onTopicError(e: Exception?) {
        if (binding.loadingObserver.visibility == View.VISIBLE) {
            binding.loadingObserver.visibility = View.GONE
            binding.loadObserver.visibility = View.VISIBLE
        }
    }

    /**
     * The flag is true only when the grid's first item is real media; this reads galleryAdapter,
     * so it must not run before setupGallery.
     */
    fun createAddPlaceholder(): MediaSelectionState =
        MediaSelectionState(!galleryAdapter.getList().isNullOrEmpty() && hasGalleryMedia())

    /**
     * Loads shared images or videos through the LinkDispatchView into the gallery grid. Uris
     * failing StringPrefixes.isSupported are dropped, and with no uris and no files left it only
     * shows a toast.
     */
    fun loadSharedMedia(content: String, uris: List<Uri>?, files: List<File>?) {
        var subUris: ArrayList<Uri>? = null
        if (uris != null) {
            subUris = ArrayList()
            for (uri in uris) {
                if (StringPrefixes.isSupported(uri)) {
                    subUris.add(uri)
                }
            }
        }

        if (subUris.isNullOrEmpty() && files.isNullOrEmpty()) {
            ToastUtils.show(resString(2131756653))
            return
        }
        galleryAdapter.itemsReset(listOf(createAddPlaceholder()))
        // While parsing, video, photo and poll buttons are blocked and the link button stays free.
        setStatusIndicators(true, true, true, false)
        // cleanup draft flags
        singleMedia = null
        mediaList = null
        sharing = true

        binding.linkDispatchObserver.parseShare(
            content,
            subUris,
            files,
            object : MediaParseListener {
                override fun onParsed(medias: List<LocalMedia>) {
                    if (medias.isEmpty()) {
                        ToastUtils.show(resString(2131756653))
                        setStatusIndicators(false, false, false, false)
                    } else {
                        val dataList: ArrayList<LocalMedia> = arrayListOf()
                        // Shared media gets its mediaType here: video mime types 1, gif 3,
                        // anything else 2. Only the first nine are kept, so 12 shared images leave
                        // indexes 0–8.
                        medias.forEachIndexed { index, media ->
                            // 分享来的媒体需要在此处设置类型
                            if (media.mimeType.contains("video", ignoreCase = true)) {
                                media.mediaType = 1
                            } else if (media.mimeType.contains("gif", ignoreCase = true)) {
                                media.mediaType = 3
                            } else {
                                media.mediaType = 2
                            }
                            if (index < 9) dataList.add(media)
                        }
                        galleryAdapter.itemsReset(dataList)
                    }
                }

                override fun onFailed() {
                    ToastUtils.show(resString(2131756653))
                    setStatusIndicators(false, false, false, false)
                }
            },
        )
    }

    /**
     * True when the LinkDispatchView holds dispatched media, one item or several.
     */
    fun hasLinkMedia(): Boolean {
        return !mediaList.isNullOrEmpty() || singleMedia != null
    }

    /**
     * Decides whether an add tile may follow the given media. Empty gives true; a video first
     * gives false for any non-empty list; images give true while fewer than nine (8 → true, 9 →
     * false); any other mime type gives false.
     */
    fun isMediaAllowed(list: List<LocalMedia>): Boolean {
        if (list.isEmpty()) {
            return true
        }
        val mimeType = list[0].mimeType

        // 图片最多九张，视频最多一张
        return if (MimeType.isVideo(mimeType)) {
            list.size < 1
        } else if (MimeType.isImage(mimeType)) {
            list.size < 9
        } else {
            false
        }
    }

    /**
     * A poll that reports isEmpty counts as no poll.
     */
    fun hasPoll(): Boolean {
        val data = poll
        return data != null && !data.isEmpty()
    }

    /**
     * Whitespace-only text is not counted, matching the trim applied when the draft is written.
     */
    fun hasText(): Boolean {
        if (binding.postEdit.text.length > 0 && !binding.postEdit.text.isNullOrBlank()) {
            return true
        }
        return false
    }

    /**
     * Only position 0 is checked: the add tile is appended after media, so a grid with media never
     * starts with it.
     */
    fun hasGalleryMedia(): Boolean {
        var hasMedia = false
        if (galleryAdapter.getList().size > 0) {
            hasMedia = galleryAdapter.getItem(0) !is MediaSelectionState
        }
        return hasMedia
    }

    fun isFromMaga(from: String?): Boolean = from == "maga"

    /**
     * True when the draft has no topic or its title differs from the input ignoring case; publish
     * then opens the topic picker instead of publishing.
     */
    fun isTopicMismatch(): Boolean {
        val titleMatch = if (draftPost.topic == null) {
            false
        } else {
            draftPost.topic?.title.equals(
                binding.topicInput.text.toString(),
                true,
            )
        }
        return !titleMatch
    }

    /**
     * 话题输入变化时搜索话题，长度达到上限时提示
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Only edits made by the user while the screen is resumed and the input focused start a
        // search, so programmatic setText calls do not.
        override fun afterTextChanged(s: Editable?) {
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (binding.topicInput.isFocused && s?.toString() != null) {
                    val currentText = s.toString()
                    // Example: going from 49 to 50 characters still searches; going from 50 to 51,
                    // or deleting from 52 to 51, shows the warning and searches nothing.
                    if (currentText.length >= 50 && lastInputLength >= 50) {
                        ToastUtils.showWarning(resString(2131756838))
                        lastInputLength = currentText.length
                        return
                    }
                    searchTopic(currentText)
                    lastInputLength = currentText.length
                }
            }
        }
    }

    /**
     * Runs on the main thread when a share finishes loading: refreshes the indicator and, for a
     * Google Photo share, starts the permission request that onCreate held back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: ShareEvent) {
        updateShareVisibility()
        if (ShareIntentData.isShareFromGooglePhoto) {
            Logger.debug(logTag(this), "event is ShareFromGooglePhoto")
            requestSharePermission()
        }
    }

    /**
     * The same four checks as updatePublishButton, negated.
     */
    fun isEmptyPost(): Boolean =
        !hasGalleryMedia() && !hasText() && !hasPoll() && !hasLinkMedia()

    /**
     * Waits 400 ms before refocusing, and always clears the flag so a later start does not refocus
     * again.
     */
    fun restoreFocus() {
        if (postEditHadFocus) {
            binding.postEdit.postDelayed({
                binding.postEdit.requestFocus()
                KeyboardUtils.showKeyboard(binding.postEdit)
            }, 400L)
        }
        postEditHadFocus = false
    }

    /**
     * Puts the picker's result into the grid, plus an add tile when isMediaAllowed permits more.
     * Video picks leave the video button free and block photo; image picks do the opposite; the
     * poll and link buttons are blocked either way.
     */
    fun onAddedMedia(data: Intent) {
        resultItems.clear()
        val list = MatisseHelper.obtainResult(data)
        val dataList: ArrayList<Any?> = ArrayList<Any?>(list)
        if (list.isNotEmpty()) {
            resultItems.addAll(MatisseResult.getSelectedItems(data))
            if (isMediaAllowed(list)) {
                val state = createAddPlaceholder()
                state.setHasMedia(true)
                dataList.add(state)
            }
            binding.mediaObserver.isSelected = true
            binding.linkObserver.isSelected = true
            if (list[0].isVideo) {
                binding.videoObserver.isSelected = false
                binding.photoObserver.isSelected = true
            } else {
                binding.videoObserver.isSelected = true
                binding.photoObserver.isSelected = false
            }
        }
        galleryAdapter.itemsReset(dataList)
        // The keyboard is shown 120 ms later, once the activity is at least created.
        lifecycleScope.launchWhenCreated {
            delay(120L)
            KeyboardUtils.showKeyboard(binding.postEdit)
        }
    }

    /**
     * Undoes the registrations from setupGallery and onCreate.
     */
    override fun onDestroy() {
        galleryAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        restoreFocus()
    }

    /**
     * Request codes 306 and 307 both deliver picked media and 1010101 delivers the chosen topic;
     * cancelling request 306 closes the screen, while every other outcome re-collects the draft
     * media.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && null != data) {
            when (requestCode) {
                306 -> onAddedMedia(data)
                307 -> onAddedMedia(data)
                1010101 -> applyTopicSelection(data.getParcelableExtra("key_topic"), false)
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 306) {
            finish()
            return
        }
        collectDraftMedia()
    }

    /**
     * Saves the current state first so canExitWithoutDraft sees it. An empty post exits at once,
     * but if a draft had been restored it is first saved in its emptied state. Otherwise a dialog
     * offers to delete the draft (negative) or save it behind a loading dialog (positive), exiting
     * in either case.
     */
    override fun onBackPressed() {
        // 隐藏键盘
        hideKeyboard()
        // 存草稿
        saveDraft(true)

        // 如果没有草稿，不弹窗，直接退出
        if (canExitWithoutDraft()) {
            if (draftLoaded) {
                DraftManager.saveDraft(
                    MagaUsage.memberId,
                    draftPost,
                ) {
                    exitActivity()
                }
            } else {
                super.onBackPressed()
            }
        } else {
            val dialog = MagaDialog(this@PublishActivity)
            dialog.setCancelable(true)
            dialog.configure(
                "",
                resString(2131756450),
                resString(2131756449),
                resString(2131756451),
                object : MagaDialogListener {
                    override fun onCancel(dialog: DialogInterface) {
                    }

                    override fun onNegative(dialog: DialogInterface) {
                        // 不保存, 删除草稿
                        DraftManager.deleteDraft(draftPost.id)
                        dialog.dismiss()
                        exitActivity()
                    }

                    override fun onPositive(dialog: DialogInterface) {
                        // save
                        dialog.dismiss()
                        LoadingDialog.show(this@PublishActivity)
                        DraftManager.saveDraft(
                            MagaUsage.memberId,
                            draftPost,
                        ) {
                            exitActivity()
                        }
                    }
                },
            )
            dialog.show()
        }
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化视图
        binding = PublishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemBars { }
        setupGallery()
        setupTopic()
        setupPoll()
        setupMediaDispatch()
        setupLinkRetry()
        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // try sharing
        if (!ShareIntentData.isShareFromGooglePhoto || !ShareIntentData.isLoading) {
            Logger.debug(
                logTag(this),
                "isShareFromGooglePhoto=" + ShareIntentData.isShareFromGooglePhoto +
                    "   isLoading=" + ShareIntentData.isLoading,
            )
            requestSharePermission()
        }
        // 分享加载状态
        updateShareVisibility()

        // 关闭按钮
        binding.closeObserver.setOnClickListener {
            hideKeyboard()
            saveDraft()
        }
        // 发布按钮
        binding.publishObserver.setOnClickListener {
            // Remembered before the topic check, so picking a topic from the opened picker can
            // finish publishing.
            pendingTopicPick = !isEmptyPost()
            if (isTopicMismatch()) {
                launchActivity<ActivitySelectPublishTopic>(1010101)
            } else if (isEmptyPost()) {
                ToastUtils.show(resString(2131756455))
            } else {
                publishPost()
                PublishReporter.report("publisher")
            }
        }
        // Topic 输入点击
        binding.topicInput.setOnClickListener {
            launchActivity<ActivitySelectPublishTopic>(1010101)
        }
        // 重新加载主题
        binding.loadObserver.setOnRetryListener {
            searchTopic(binding.topicInput.text.toString())
        }
        binding.postEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updatePublishButton()
            }
        })
        binding.refreshObserver.setEnableLoadMore(false)
        binding.refreshObserver.setEnableRefresh(false)
        // 加载更多话题
        binding.refreshObserver.setOnLoadMoreListener {
            val text = binding.topicInput.text
            isFreshLoad = false
            topicViewModel.searchTopic(text.toString(), false, this)
        }
        binding.listObserver.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING; the flag records whether the drag
                // began while the topic input was focused.
                if (newState == 1) {
                    if (binding.topicInput.isFocused) {
                        skipTopicClear = true
                    } else {
                        skipTopicClear = false
                    }
                }
            }
        })

        // 恢复草稿
        var hasDraft = false
        // Restores a non-empty draft: its media plus an add tile when allowed, and only the first
        // content entry as text.
        if (!canExitWithoutDraft()) {
            val items: MutableList<Any?> =
                ArrayList<Any?>(
                    draftPost.medias,
                )
            if (isMediaAllowed(draftPost.medias)) {
                val state = MediaSelectionState(
                    !draftPost.medias
                        .isNullOrEmpty(),
                )
                items.add(state)
            }
            galleryAdapter.itemsReset(items)

            if (!draftPost.contents.isNullOrEmpty()) {
                binding.postEdit.setText(
                    draftPost.contents[0].content,
                    TextView.BufferType.SPANNABLE,
                )
                hasDraft = true
            }
            draftLoaded = true
            collectDraftMedia()
        }

        binding.loadingObserver.text = resString(2131755409)

        // An intent topic replaces the draft topic; both branches rewrite the topic input that
        // setupTopic filled earlier in onCreate.
        if (extraTopic != null) {
            draftPost.topic = extraTopic
            setupTopic(false)
        } else {
            setupTopic()
        }
        // Without restored text the keyboard opens on the first layout pass; the listener removes
        // itself so it runs once.
        if (!hasDraft) {
            // 首次布局完成后弹出键盘
            val postEdit = binding.postEdit
            val viewTreeObserver = postEdit.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        postEdit.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    KeyboardUtils.showKeyboard(postEdit)
                }
            })
        } else {
            showPostViews()
        }

        // 图片按钮
        binding.photoObserver.setOnClickListener { v: View ->
            if (v.isSelected) {
                showToast(this, resString(2131756381))
                return@setOnClickListener
            }
            sharing = false
            openMediaPicker(1)
        }
        // 视频按钮
        binding.videoObserver.setOnClickListener { v: View ->
            if (v.isSelected) {
                showToast(this, resString(2131756425))
                return@setOnClickListener
            }
            sharing = false
            openMediaPicker(2)
        }
        // 链接按钮
        binding.linkObserver.setOnClickListener { v: View ->
            if (v.isSelected) {
                showToast(this, resString(2131756425))
                return@setOnClickListener
            }
            showLinkInputDialog()
        }
        // 投票按钮
        binding.mediaObserver.setOnClickListener { v: View ->
            if (v.isSelected) {
                showToast(this, resString(2131756425))
                return@setOnClickListener
            }
            sharing = false
            openPollDialog()
        }
        // 触摸图片列表时收起键盘
        binding.pickerObserver.setOnTouchListener { _: View?, event: MotionEvent ->
            val action = event.action
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                if (binding.postEdit.hasFocus()) {
                    hideKeyboard()
                }
            }
            false
        }
        updatePublishButton()
    }

    /**
     * Starts a fresh search: shows the loading indicator, disables load-more until results arrive,
     * and clears the listed ids.
     */
    fun searchTopic(text: String) {
        binding.recyclerObserver.visibility = View.VISIBLE
        binding.loadingObserver.visibility = View.VISIBLE
        binding.loadObserver.visibility = View.GONE
        binding.refreshObserver.setEnableLoadMore(false)
        isFreshLoad = true
        selectedTopicIds.clear()
        topicViewModel.searchTopic(text.toString(), true, this)
    }

    /**
     * clearTopicIfChanged may drop the old topic, but the new one is assigned right after and
     * written into the input by setupTopic without starting a search.
     */
    fun applyTopicSelection(topic: Topic?, publishNow: Boolean) {
        clearTopicIfChanged()
        draftPost.topic = topic
        setupTopic()
        if (publishNow) {
            publishPost()
        }
        binding.recyclerObserver.visibility = View.GONE
        // Finishes a publish started while the topic was missing or different, as long as the post
        // still has content.
        if (pendingTopicPick && !isTopicMismatch() && !isEmptyPost()) {
            publishPost()
        }
    }

    /**
     * 显示链接预览
     *
     * @param link 链接
     */
    fun showLinkPreview(link: String?) {
        // A link preview blocks every other tool button; null or empty links do nothing.
        if (!TextUtils.isEmpty(link)) {
            binding.linkDispatchObserver.visibility = View.VISIBLE
            binding.pickerObserver.visibility = View.GONE
            binding.photoObserver.isSelected = true
            binding.videoObserver.isSelected = true
            binding.mediaObserver.isSelected = true
            binding.linkObserver.isSelected = true
            binding.linkDispatchObserver.loadLink(link!!)
        }
    }

    /**
     * With no pending share it only ends share attribution, showing a toast when launchCount is
     * non-zero.
     */
    fun requestSharePermission() {
        if (ShareIntentData.current == null) {
            if (ShareIntentData.launchCount != 0) {
                ToastUtils.show(resString(2131756653))
            }
            sharing = false
            return
        }

        PermissionHelper.request(
            this,
            object : PermissionListener {
                override fun onGranted() {
                    handleShareIntent()
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    ToastUtils.showMessage(
                        this@PublishActivity.resources.getString(2131755752),
                    )
                }
            },
        )
    }

    /**
     * Logged-in users publish at once: tracking event, topic record, DraftManager.publish, share
     * report only for shares with a source, then exit. Otherwise the login screen opens with
     * "from" = "create_post", and its result callback runs the same steps.
     */
    fun publishPost() {
        if (!prepareDraft()) return
        if (AuthManager.isLoggedIn()) {
            hideSoftInput(this)
            EventTracker.getInstance().track(
                this@PublishActivity,
                "Send_Post",
            )
            PublishTopicModel.recordTopic(
                draftPost.topic,
            )
            DraftManager.publish(
                MagaUsage.memberId,
                draftPost,
            )
            if (sharing && !TextUtils.isEmpty(shareFrom)) {
                PublishReporter.report("publisher", shareFrom!!)
                Logger.debug("PublishPost", "publish---report publish post is sharefrom 【$shareFrom】")
            } else {
                Logger.debug("PublishPost", "publish---report publish post is sharefrom null")
            }
            exitActivity()
        } else {
            try {
                val activity = UiConfig.findActivity(this)
                // When the host is not a FragmentActivity, nothing is published and the screen stays
                // open.
                if (activity is FragmentActivity) {
                    val intent = Intent(this, PhoneLoginActivity::class.java)
                    intent.putExtra("from", "create_post")
                    ActivityResultHolder.launch(
                        activity,
                        intent,
                    ) { result ->
                        result.consume()
                        hideSoftInput(this@PublishActivity)
                        EventTracker.getInstance().track(
                            this@PublishActivity,
                            "Send_Post",
                        )
                        PublishTopicModel.recordTopic(
                            draftPost.topic,
                        )
                        DraftManager.publish(
                            MagaUsage.memberId,
                            draftPost,
                        )
                        if (sharing && !TextUtils.isEmpty(shareFrom)) {
                            PublishReporter.report("publisher", shareFrom!!)
                            Logger.debug("PublishPost", "publish---report publish post is sharefrom 【$shareFrom】")
                        } else {
                            Logger.debug("PublishPost", "publish---report publish post is sharefrom null")
                        }
                        exitActivity()
                    }.onResult(object : ActivityResultCallback {})
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                Logger.error("tryActionWithLogin", t)
            }
        }
    }

    /**
     * A retry from the dispatch view reloads the same link and blocks every other tool button
     * again.
     */
    fun setupLinkRetry() {
        binding.linkDispatchObserver.setRetryListener(object : LinkDispatchView.RetryListener {
            override fun onRetry(link: String?) {
                showLinkPreview(link)
            }
        })
    }

    /**
     * Null leaves a button unchanged; the arguments map in order to the video, photo, poll
     * (mediaObserver) and link buttons.
     */
    fun setStatusIndicators(
        videoStatus: Boolean?,
        imgStatus: Boolean?,
        pollStatus: Boolean?,
        linkStatus: Boolean?,
    ) {
        if (videoStatus != null) {
            binding.videoObserver.isSelected = videoStatus
        }
        if (imgStatus != null) {
            binding.photoObserver.isSelected = imgStatus
        }
        if (pollStatus != null) {
            binding.mediaObserver.isSelected = pollStatus
        }
        if (linkStatus != null) {
            binding.linkObserver.isSelected = linkStatus
        }
    }

    companion object
}
