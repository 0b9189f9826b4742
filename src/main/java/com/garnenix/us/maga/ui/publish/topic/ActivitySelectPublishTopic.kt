/*
 * Lets the user pick a topic to publish under and hands it back to the caller as an RESULT_OK
 * result with the topic under "key_topic". The screen has a main mode and a search mode, toggled
 * by swapping the visibility of mainLayout and searchLayout. The main mode holds a part list, the
 * topics of the selected part and a horizontal history row; the search mode holds a search list.
 * Every list is filled from PublishTopicModel callbacks that reset or append a FlowAdapter. Part
 * and topic choices arrive as EventBus events on the main thread, and the chosen part id is kept
 * in shared static state. Picking a topic, or getting one back from ActivityCreateTopic, ends the
 * activity.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import org.greenrobot.eventbus.Subscribe
import unnamed.EventBus
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivitySelectPublishTopicBinding
import unnamed.BaseActivity
import unnamed.KeyboardUtils
import unnamed.LoginCallback
import unnamed.Logger
import unnamed.NoMoreData
import unnamed.TopicClickData
import unnamed.TopicPartHolder
import unnamed.activityFlowAdapter
import unnamed.launch

class ActivitySelectPublishTopic : BaseActivity() {
    companion object{
        /**
         * Being in the companion, this value outlives the activity and is shared by every
         * instance, so onCreate sets it back to 0 before any load runs. It is sent as the part id
         * for topic loads and load-more calls.
         */
        var selectedPartId = 0L
    }

    ///////////////////////////////////////////////Lifecycle////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectPublishTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reset before initData so the part check in onClickTopicPart and the later topic loads do
        // not use an id left by an earlier instance.
        selectedPartId = 0
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in registerLauncher, so the destroyed activity gets no more
        // events.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(binding.searchInput)
    }

    ////////////////////////////////////////////View Binding////////////////////////////////////////////////////

    private lateinit var binding: ActivitySelectPublishTopicBinding

    /**
     * Built on first access, which happens in loadSelectHistory or loadPartTopic during initData.
     */
    private val viewModel : PublishTopicModel by lazy {
        ViewModelProvider(this).get(PublishTopicModel::class.java)
    }
    ////////////////////////////////////////////Adapters////////////////////////////////////////////////////
    private val searchAdapter: FlowAdapter by activityFlowAdapter(this,HolderSearchTitle::class.java,NoMoreDataHolder::class.java,HolderSearch::class.java)
    /**
     * Each adapter is built from the holder classes it can render; NoMoreDataHolder here matches
     * the NoMoreData marker that appendTopicList appends at the end of the list.
     */
    private val topicAdapter: FlowAdapter by activityFlowAdapter(this,NoMoreDataHolder::class.java,HolderTopic::class.java)
    private val historyAdapter: FlowAdapter by activityFlowAdapter(this,HolderHistory::class.java)
    private val partAdapter: FlowAdapter by activityFlowAdapter(this,HolderPart::class.java)

    private lateinit var resultLauncher : ActivityResultLauncher<Intent>
    /**
     * Holds the current search text. The text watcher updates it and the search entry click clears
     * it; both search loads send it to the view model.
     */
    private var searchKey = ""
    /////////////////////////////////////////////Initializations///////////////////////////////////////////////
    private fun initData() {
        // registerLauncher runs first because registerForActivityResult must be called before the
        // activity is started, and because the EventBus subscription has to exist before anything
        // posts a choice.
        registerLauncher()

        initView()

        initHistoryView()

        initTopicViews()

        initSearchView()

        loadSelectHistory()

        loadPartTopic()
    }

    private fun registerLauncher(){
        onClickTopicPart(null)
        EventBus.getDefault().register(this)
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            onTopicResult(it)
        }
    }

    private fun initView(){
        val listener = View.OnClickListener {  handleClick(it) }
        binding.backButton.setOnClickListener(listener)
        binding.createTopicButton.setOnClickListener(listener)
        binding.cancelSearchButton.setOnClickListener(listener)
        binding.searchEntry.setOnClickListener(listener)
        binding.clearSearchButton.setOnClickListener(listener)

        binding.searchInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only a non-blank key starts a search. For "" or "   " nothing is reloaded and the
            // clear button keeps its current visibility; inside the branch the key is never empty,
            // so the button always becomes visible.
            override fun afterTextChanged(s: Editable?) {
                searchKey = s.toString()
                if (!TextUtils.isEmpty(searchKey)&&!searchKey.isNullOrBlank()){
                    loadSearchListFromKey()
                    binding.clearSearchButton.visibility = if (TextUtils.isEmpty(searchKey)) View.GONE else View.VISIBLE
                }
            }
        })
    }

    private fun initTopicViews(){
        binding.partRecycler.layoutManager = LinearLayoutManager(this)
        binding.partRecycler.adapter = partAdapter

        binding.topicRecycler.layoutManager = LinearLayoutManager(this)
        binding.topicRecycler.adapter = topicAdapter
        // Load-more starts disabled and is only turned on by the load callbacks when the result
        // reports more pages; pull-to-refresh stays off.
        binding.topicRefreshLayout.setEnableRefresh(false)
        binding.topicRefreshLayout.setEnableLoadMore(false)

        binding.topicRefreshLayout.setOnLoadMoreListener {
            appendTopicList()
        }
    }

    private fun initHistoryView(){
        binding.historyRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.historyRecycler.adapter = historyAdapter
    }

    private fun initSearchView(){
        binding.searchRecycler.layoutManager = LinearLayoutManager(this)
        binding.searchRecycler.adapter = searchAdapter
        // Starting a drag on the search results hides the soft keyboard so it does not cover the
        // list.
        binding.searchRecycler.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState==RecyclerView.SCROLL_STATE_DRAGGING){
                    KeyboardUtils.hideKeyboard(binding.searchInput)
                }
            }
        })
        // As with the topic list, load-more stays off until loadSearchListFromKey enables it from
        // the callback's isFinished flag.
        binding.searchRefreshLayout.setEnableLoadMore(false)
        binding.searchRefreshLayout.setEnableRefresh(false)
        binding.searchRefreshLayout.setOnLoadMoreListener {
            appendSearchList()
        }
    }

    /////////////////////////////////////////////Data Load///////////////////////////////////////////////
    private fun loadPartTopic(){
        // The callback delivers the parts, the first topic list and hasMore. The parts always
        // replace the part adapter. An empty topic list only shows the empty view and leaves the
        // topic adapter unchanged. The failure lambda does nothing.
        viewModel.loadPartTopics({  partTips,tips,hasMore->
            partAdapter.itemsReset(partTips)
            val isEmpty =tips.isNullOrEmpty()
            if (isEmpty){
                binding.topicRefreshLayout.setEnableLoadMore(false)
                binding.topicEmptyView.visibility = View.VISIBLE
            }else {
                binding.topicEmptyView.visibility = View.GONE
                val list = ArrayList<Any>()
                list.addAll(tips!!)
                topicAdapter.itemsReset(list)
                binding.topicRefreshLayout.setEnableLoadMore(hasMore)
            }
        }, { })
    }

    /**
     * A blank key shows and then hides the spinner with no request. For example, the search entry
     * click sets the key to "" and lands here.
     */
    private fun loadSearchListFromKey(){
        binding.searchLoadingView.visibility = View.VISIBLE
        if (searchKey.isEmpty() || searchKey.isBlank()){
            binding.searchLoadingView.visibility = View.GONE
            return
        }
        // When the list is empty, isError decides between the error view and the empty view. A
        // non-empty list replaces the results and enables load-more exactly when isFinished is
        // true.
        viewModel.searchTopics(searchKey) {list,isFinished,isError->
            binding.searchLoadingView.visibility = View.GONE
            val isEmpty = list.isNullOrEmpty()
            if (isEmpty){
                if (isError){
                    binding.searchErrorView.visibility = View.VISIBLE
                    binding.searchEmptyView.visibility = View.GONE
                }else{
                    binding.searchErrorView.visibility = View.GONE
                    binding.searchEmptyView.visibility = View.VISIBLE
                }
            }else{
                binding.searchErrorView.visibility = View.GONE
                binding.searchEmptyView.visibility = View.GONE
                searchAdapter.itemsReset(list!!)
                binding.searchRefreshLayout.setEnableLoadMore(isFinished)
            }
        }
    }

    private fun loadSelectHistory(){
        viewModel.loadSelectHistory {
            if (it.isNullOrEmpty()){
                binding.historyLayout.visibility = View.GONE
            }else{
                binding.historyLayout.visibility = View.VISIBLE
                // Set before itemsReset so rows bound during the reset see it; with 3 history
                // topics it becomes 2.
                HolderHistory.lastIndex = it.size-1
                historyAdapter.itemsReset(it)
            }
        }
    }

    private fun loadTopicListFromPart(){
        // On success an empty list clears the topics, disables load-more and shows the empty view.
        // On failure only the empty view is shown, and the earlier topics stay in the adapter.
        viewModel.loadTopicsFromPart(selectedPartId,{list,hasMore->
            val isEmpty = list.isNullOrEmpty()
            if (isEmpty){
                topicAdapter.itemsReset(ArrayList<Any>())
                binding.topicRefreshLayout.setEnableLoadMore(false)
                binding.topicEmptyView.visibility = View.VISIBLE
            }else{
                binding.topicEmptyView.visibility = View.GONE
                val l = ArrayList<Any>()
                l.addAll(list!!)
                if (hasMore){
                    binding.topicRefreshLayout.setEnableLoadMore(true)
                }else{
                    binding.topicRefreshLayout.setEnableLoadMore(false)
                }
                topicAdapter.itemsReset(l)
            }
        },{
            binding.topicEmptyView.visibility = View.VISIBLE
        })
    }

    ///////////////////////////////////Load more////////////////////////////////////////////////////////////
    private fun appendSearchList(){
        // finishLoadMore runs on both paths to stop the footer spinner. An empty page leaves
        // load-more enabled; otherwise the items are appended and isFinished sets load-more again.
        viewModel.loadMoreSearch(searchKey) { list,isFinished,isError->
            val isEmpty = list.isNullOrEmpty()
            if (isEmpty){
                binding.searchRefreshLayout.finishLoadMore()
            }else{
                searchAdapter.itemsAppend(list!!)
                binding.searchRefreshLayout.finishLoadMore()
                binding.searchRefreshLayout.setEnableLoadMore(isFinished)
            }
        }
    }

    private fun appendTopicList(){
        viewModel.loadMoreTopicsFromPart(selectedPartId,{list,hasMore->
            binding.topicRefreshLayout.finishLoadMore()
            val l = ArrayList<Any>()
            if (!list.isNullOrEmpty()){
                l.addAll(list)
            }
            // On the last page the NoMoreData marker is appended after the items; for example, 5
            // topics with hasMore false append 6 entries.
            if (!hasMore){
                binding.topicRefreshLayout.setEnableLoadMore(false)
                l.add(NoMoreData())
            }
            topicAdapter.itemsAppend(l)
        },{
            binding.topicRefreshLayout.finishLoadMore()
        })
    }
    //////////////////////////////////////////UI Event///////////////////////////////////////////////////
    private fun handleClick(view: View) {
        // Dispatches on the view id; the listener set in initView is shared by all five buttons.
        when (view.id) {
            R.id.back -> {
                finish()
            }
            R.id.cancel_search -> {
                binding.mainLayout.visibility = View.VISIBLE
                binding.searchLayout.visibility = View.GONE
                KeyboardUtils.hideKeyboard(binding.searchInput)
            }
            R.id.search_entry -> {
                binding.mainLayout.visibility = View.GONE
                binding.searchLayout.visibility = View.VISIBLE
                // Only the field is cleared, not the text in searchInput, so the following load
                // returns early and the old results stay until the user types.
                searchKey = ""
                loadSearchListFromKey()
                KeyboardUtils.showKeyboard(binding.searchInput)
            }
            R.id.create_topic -> {
                // Logged-in users open ActivityCreateTopic directly. Others go through
                // PhoneLoginActivity first, and the login callback then opens the same screen
                // through resultLauncher, so onTopicResult handles both routes.
                if (AuthManager.instance.isLoggedIn()){
                    resultLauncher.launch(Intent(this,ActivityCreateTopic::class.java))
                }else{
                    try {
                        val activity = UiConfig.uiHelper.findActivity(this)
                        // If the found activity is not a FragmentActivity, the click does nothing.
                        if (activity is FragmentActivity){
                            val loginIntent = Intent(this,PhoneLoginActivity::class.java)
                            // The "from" extra is sent to the login screen with the value
                            // "create_post".
                            loginIntent.putExtra("from","create_post")
                            activity.launch(loginIntent){
                                // the login result data is read but not used
                                data
                                resultLauncher.launch(Intent(this@ActivitySelectPublishTopic,ActivityCreateTopic::class.java))
                            }.withCallback(LoginCallback())
                        }
                    }catch (e:Throwable){
                        e.printStackTrace()
                        Logger.error("tryActionWithLogin",e)
                    }
                }
            }
            R.id.clear_search -> {
                binding.searchInput.setText("")
            }
        }
    }

    override fun onBackPressed() {
        // In search mode, back only returns to the main layout. Unlike cancel_search, it does not
        // hide the keyboard.
        if (binding.searchLayout.visibility==View.VISIBLE){
            binding.mainLayout.visibility = View.VISIBLE
            binding.searchLayout.visibility = View.GONE
        }else{
            super.onBackPressed()
        }
    }

    private fun onTopicResult(result:ActivityResult) {
        // A result with no data Intent is ignored whatever its code.
        val data = result.data ?: return
        // Only this result code is acted on; any other code, RESULT_OK included, leaves the screen
        // open.
        if (result.resultCode== 1010102){
            val topic = data.getParcelableExtra<Topic>("key_topic")
            // Click type 0 matches neither branch in onClickTopic, so the created topic is
            // returned and the activity finishes without a history insert or selectTopic call.
            onClickTopic(TopicClickData(topic, 0))
        }
    }

    ///////////////////////////////////////////////Event Bus ////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickTopicPart(event: TopicPartHolder?) {
        // A null event, or an event without a part, changes nothing.
        val part = event?.part
        if (part ==null){
            return
        }
        // Tapping the part that is already selected does nothing. A new part updates the shared
        // id, rebinds every part row so each can redraw against the new selection, then reloads
        // the topic list for that part.
        if (selectedPartId != part.partId){
            selectedPartId = part.partId
            partAdapter.notifyItemRangeChanged(0,partAdapter.itemCount)
            loadTopicListFromPart()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickTopic(event: TopicClickData?) {
        if (event?.topic==null){
            return
        }
        // Type 1 puts the topic at the front of the history row and type 2 passes it to
        // viewModel.selectTopic. Any other type does neither, but still returns the topic below.
        when(event.clickType){
            1->{
                historyAdapter.itemInsert(0,event.topic)
            }
            2->{
                viewModel.selectTopic(event.topic)
            }

        }
        // Every non-null topic ends here: it goes back under "key_topic" with RESULT_OK and the
        // activity closes.
        val intent = Intent()
        intent.putExtra("key_topic", event.topic)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
}
