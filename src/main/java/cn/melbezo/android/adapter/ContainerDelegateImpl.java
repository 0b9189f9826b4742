/*
 * Builds a fixed lookup table that pairs holder classes (subclasses of FlowHolder) with an integer
 * and with the class of data item each holder takes, and serves both through the ContainerDelegate
 * interface. The constructor fills two HashMaps, putting every holder class into both, so the two
 * maps share one key set. getLayoutId and getItemClass only read those maps and compute nothing.
 * Lookups go by the Class object itself, so two holders with the same simple name in different
 * packages are separate entries. The maps are the only state, and they can change only through a
 * later put, since the fields are public.
 */
package cn.melbezo.android.adapter;

import com.garnenix.us.maga.api.entity.AiAreaInfo;
import com.garnenix.us.maga.api.entity.AiCircle;
import com.garnenix.us.maga.api.entity.AiDiscoverMap;
import com.garnenix.us.maga.api.entity.AiInfoError;
import com.garnenix.us.maga.api.entity.AiMyMemory;
import com.garnenix.us.maga.api.entity.AiRoleExtInfo;
import com.garnenix.us.maga.api.entity.AiRoleMember;
import com.garnenix.us.maga.api.entity.AiRoleMemory;
import com.garnenix.us.maga.api.entity.AiRoleStoryChapter;
import com.garnenix.us.maga.api.entity.AiStoryPrivateArchiveGroup;
import com.garnenix.us.maga.api.entity.FoldSceneTopData;
import com.garnenix.us.maga.api.entity.Member;
import com.garnenix.us.maga.api.entity.Post;
import com.garnenix.us.maga.api.entity.PostActivityAction;
import com.garnenix.us.maga.api.entity.RecommendFlagWrap;
import com.garnenix.us.maga.api.entity.Review;
import com.garnenix.us.maga.api.entity.SceneExpandTitle;
import com.garnenix.us.maga.api.entity.SceneInfo;
import com.garnenix.us.maga.api.entity.Topic;
import com.garnenix.us.maga.api.entity.TopicPart;
import com.garnenix.us.maga.api.entity.chathistory.ChatCalendarData;
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortData;
import com.garnenix.us.maga.api.entity.chathistory.ChatSearchData;
import com.garnenix.us.maga.api.entity.recharge.RechargeData;
import com.garnenix.us.maga.api.entity.story.AiStoryMoment;
import com.garnenix.us.maga.api.entity.story.StoryChatMessage;
import com.garnenix.us.maga.storage.sqlite.MessageLike;
import com.garnenix.us.maga.ui.circle.holder.AiBigCircleHolder;
import com.garnenix.us.maga.ui.createrole.service.AiCreateRolePublicDescItem;
import com.garnenix.us.maga.ui.createrole.widget.sort.holder.AiCreateRolePublicDescSortHolder;
import com.garnenix.us.maga.ui.discovery.holder.DiscoveryBannerCard;
import com.garnenix.us.maga.ui.discovery.holder.DiscoveryRecTopicViewHolder;
import com.garnenix.us.maga.ui.discovery.holder.DiscoverySearchHotViewHolder;
import com.garnenix.us.maga.ui.discovery.holder.SearchHotItemHolder;
import com.garnenix.us.maga.ui.discovery.holder.TopicCardItemHolder;
import com.garnenix.us.maga.ui.discovery.holder.TopicHotCardItemHolder;
import com.garnenix.us.maga.ui.discovery.holder.TopicHotHeaderHolder;
import com.garnenix.us.maga.ui.experience.holder.NormalExpHolder;
import com.garnenix.us.maga.ui.experience.holder.SummaryExpHolder;
import com.garnenix.us.maga.ui.experience.service.AiExperience;
import com.garnenix.us.maga.ui.identity.holder.IdentityCardForWeChatHolder;
import com.garnenix.us.maga.ui.identity.holder.IdentityCardHolder;
import com.garnenix.us.maga.ui.identity.service.IdentityData;
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder;
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder;
import com.garnenix.us.maga.ui.maga.feed.holder.InvisiablePostViewHolder;
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder;
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder;
import com.garnenix.us.maga.ui.maga.feed.view.ads.Option;
import com.garnenix.us.maga.ui.maga.feed.view.ads.holder.AdsReportHolder;
import com.garnenix.us.maga.ui.maga.feedback.FeedbackPostViewHolder;
import com.garnenix.us.maga.ui.maga.feedback.holder.BlockListUserHolder;
import com.garnenix.us.maga.ui.maga.post.holder.ExpandSubreviewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailActivityLinkHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailContentViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailImageViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailOneImageViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailOperatorViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailVideoViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailVoteHolder;
import com.garnenix.us.maga.ui.maga.post.holder.ReviewImageViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.ReviewNineImageViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.ReviewVideoViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.ReviewViewHolder;
import com.garnenix.us.maga.ui.media.holder.AlbumCollectHolder;
import com.garnenix.us.maga.ui.media.holder.CollectEmptyHolder;
import com.garnenix.us.maga.ui.media.holder.HotImgHolder;
import com.garnenix.us.maga.ui.media.holder.NormalCollectHolder;
import com.garnenix.us.maga.ui.media.holder.PromptCollectHolder;
import com.garnenix.us.maga.ui.member.airole.report.holder.AiRoleReportReasonHolder;
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiBasicInfoCardHolder;
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiExtInfoCardHolder;
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiExtInfoCardV2Holder;
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiImpressionHolder;
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiInfoErrorHolder;
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiRoleRelationCardHolder;
import com.garnenix.us.maga.ui.member.airole.subpage.memory.ai.holder.AiMemoryCardHolder;
import com.garnenix.us.maga.ui.member.airole.subpage.memory.ai.holder.AiMemoryPrivateCardHolder;
import com.garnenix.us.maga.ui.member.airole.subpage.memory.ai.holder.AiMemoryStoryGroupHolder;
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.holder.AiMemoryOurItemHolder;
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.holder.AiMemorySelfItemHolder;
import com.garnenix.us.maga.ui.member.airole.subpage.story.holder.AgiStoryCardHolder;
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiExtInfoCardNewStoryExpandTitleHolder;
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiExtInfoCardNewStoryHolder;
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiExtInfoCardNewStoryMoreTopHolder;
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiImpressionNewStoryHolder;
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiRoleRelationNewStoryCardHolder;
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.NewStorySceneInfoCardHolder;
import com.garnenix.us.maga.ui.member.holder.CollectItemHolder;
import com.garnenix.us.maga.ui.member.holder.MemberHolder;
import com.garnenix.us.maga.ui.member.holder.MemberReviewHolder;
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder;
import com.garnenix.us.maga.ui.member.holder.NoteCountHolder;
import com.garnenix.us.maga.ui.member.other.holder.EmptyAIRoleHolder;
import com.garnenix.us.maga.ui.member.other.holder.OtherMemberAiRoleCardHolder;
import com.garnenix.us.maga.ui.member.other.holder.OtherMemberHolder;
import com.garnenix.us.maga.ui.message.chat.archive.holder.ChatArchiveForWeChatHolder;
import com.garnenix.us.maga.ui.message.chat.archive.holder.ChatArchiveForWeChatTitleHolder;
import com.garnenix.us.maga.ui.message.chat.archive.holder.ChatArchiveHolder;
import com.garnenix.us.maga.ui.message.chat.archive.holder.ChatArchiveLockHolder;
import com.garnenix.us.maga.ui.message.chat.archive.holder.ChatArchiveSelectHolder;
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData;
import com.garnenix.us.maga.ui.message.chat.archive.service.WeChatBindArchiveData;
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack;
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData;
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.AiTip;
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatHangUpInfo;
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChooseOneData;
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationData;
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationItem;
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.OtherFakeSaying;
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData;
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.holder.MsgFeedBackHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageAITipsHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageAdvancePlotLightTipHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageAdvancePlotTipHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageArchiveSwitchSysTipsHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageArchivesHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageChooseOneHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageDeletableSysTipsHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageFillBlanksGuideHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageInnerVoiceHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageInspirationHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageInspireJoyHeaderHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageInspireJoyTailHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageInteractiveHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageNarrationTipsHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageNewChatModeTipHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageOtherAudioTextHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageOtherHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageOtherImageHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessagePengHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageRelationShipUpgradeSelectHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageRoleRelationHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageSayTooLessHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageScoreTipsHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageSelfExtHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageSelfHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageSysTipsHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageTimeHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.MessageChatLeftUnSupportHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.MessageChatOtherLinkTextHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.MessageChatOtherSayingHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group.ChatMessageGroupSelfEmojiHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group.ChatMessageGroupSelfHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group.MessageChatGroupHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group.MessageChatOtherEmojiGroupHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group.MessageChatOtherSayingInGroupHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatHangUpButtonHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessagePhoneAITipsHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessagePhoneSelfEmojiHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessagePhoneSelfHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessagePhoneTopHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessageSysTipsPhoneHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessageTimePhoneHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.MessageChatLeftUnSupportPhoneHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.MessageChatOtherEmojiPhoneHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.MessageChatOtherPhoneHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.sub.ChatMessageChooseSubHolder;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.holder.InspirationItemHolder;
import com.garnenix.us.maga.ui.message.chat.group.creategroup.holder.AddGroupSelectedTagHolder;
import com.garnenix.us.maga.ui.message.chat.group.creategroup.holder.AddGroupStoryCardHolder;
import com.garnenix.us.maga.ui.message.chat.history.collect.holder.ChatCollectHolder;
import com.garnenix.us.maga.ui.message.chat.history.collect.holder.ChatCollectSelfHolder;
import com.garnenix.us.maga.ui.message.chat.history.innervoice.holder.ChatInnerVoiceHolder;
import com.garnenix.us.maga.ui.message.chat.history.search.calendar.holder.ChatCalendarHolder;
import com.garnenix.us.maga.ui.message.chat.history.search.holder.ChatSearchMsgHolder;
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventPromptItem;
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.MyInspireEventItem;
import com.garnenix.us.maga.ui.message.chat.littlejoys.holder.InspireEventPromptItemHolder;
import com.garnenix.us.maga.ui.message.chat.littlejoys.myjoys.holder.MyInspireEventItemHolder;
import com.garnenix.us.maga.ui.message.chat.setting.bg.holder.AgiChatBgCardHolder;
import com.garnenix.us.maga.ui.message.chat.setting.bg.holder.ChatCustomBgUploadHolder;
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatBgCard;
import com.garnenix.us.maga.ui.message.entity.ChatMessage;
import com.garnenix.us.maga.ui.message.holder.MessageActionLeftHolder;
import com.garnenix.us.maga.ui.message.holder.MessageActionRightHolder;
import com.garnenix.us.maga.ui.message.holder.MessageChatRightUnSupportHolder;
import com.garnenix.us.maga.ui.message.holder.MessageChatSessionHolder;
import com.garnenix.us.maga.ui.message.holder.MessageEmptyHolder;
import com.garnenix.us.maga.ui.message.holder.MessageFeedbackHolder;
import com.garnenix.us.maga.ui.message.holder.MessageFollowHolder;
import com.garnenix.us.maga.ui.message.holder.MessageFunctionItemHolder;
import com.garnenix.us.maga.ui.message.holder.MessageLikeHolder;
import com.garnenix.us.maga.ui.message.holder.MessageMemberListHolder;
import com.garnenix.us.maga.ui.message.holder.MessageReviewHolder;
import com.garnenix.us.maga.ui.message.holder.MessageReviewTitleHolder;
import com.garnenix.us.maga.ui.message.holder.MessageTimerHolder;
import com.garnenix.us.maga.ui.message.holder.MessageTypeMenuHolder;
import com.garnenix.us.maga.ui.pengchuanarea.holder.AiAreaHolder;
import com.garnenix.us.maga.ui.pengchuanarea.holder.AiAreaRoleHolder;
import com.garnenix.us.maga.ui.pengchuanarea.holder.AiCircleInAreaHolder;
import com.garnenix.us.maga.ui.post.holder.GalleryAddHolder;
import com.garnenix.us.maga.ui.post.holder.GalleryCardHolder;
import com.garnenix.us.maga.ui.post.review.CommonEmptyHolder;
import com.garnenix.us.maga.ui.post.review.ReviewGalleryCardHolder;
import com.garnenix.us.maga.ui.post.topic.TopicCacheHolder;
import com.garnenix.us.maga.ui.post.topic.TopicCardHolder;
import com.garnenix.us.maga.ui.post.topic.TopicClassifyHolder;
import com.garnenix.us.maga.ui.post.topic.TopicSearchCardHolder;
import com.garnenix.us.maga.ui.post.topic.TopicSearchTitleHolder;
import com.garnenix.us.maga.ui.publish.topic.HolderHistory;
import com.garnenix.us.maga.ui.publish.topic.HolderPart;
import com.garnenix.us.maga.ui.publish.topic.HolderSearch;
import com.garnenix.us.maga.ui.publish.topic.HolderSearchTitle;
import com.garnenix.us.maga.ui.publish.topic.HolderTopic;
import com.garnenix.us.maga.ui.rank.holder.AiRankBigRoleHolder;
import com.garnenix.us.maga.ui.rank.holder.AiRankSmallRoleHolder;
import com.garnenix.us.maga.ui.scene.holder.SceneBranchExtInfoCardHolder;
import com.garnenix.us.maga.ui.search.holder.SearchHistoryHolder;
import com.garnenix.us.maga.ui.search.holder.SearchMemberHolder;
import com.garnenix.us.maga.ui.search.holder.SearchMoreTopicHolder;
import com.garnenix.us.maga.ui.search.holder.SearchResultTopicHolder;
import com.garnenix.us.maga.ui.searchnew.holder.AiSearchRecommendHeaderHolder;
import com.garnenix.us.maga.ui.searchnew.holder.AiSearchRoleHolder;
import com.garnenix.us.maga.ui.setting.audit.AuditSubmitHolder;
import com.garnenix.us.maga.ui.share.publish.GalleryShareHolder;
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgNarrationHolder;
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgOtherAudioTextHolder;
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgSelfHolder;
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgValueTipsHolder;
import com.garnenix.us.maga.ui.story.page.holder.StoryOtherSayingHolder;
import com.garnenix.us.maga.ui.story.page.holder.history.StoryHistoryNarrationHolder;
import com.garnenix.us.maga.ui.story.page.holder.history.StoryMsgHistoryOtherHolder;
import com.garnenix.us.maga.ui.story.page.holder.history.StoryMsgHistorySelfHolder;
import com.garnenix.us.maga.ui.story.page.holder.moment.StoryMomentCardHolder;
import com.garnenix.us.maga.ui.tabs.msg.holder.ChatGoToHomePageHolder;
import com.garnenix.us.maga.ui.tabs.msg.holder.ChatGroupListSessionHolder;
import com.garnenix.us.maga.ui.tabs.msg.holder.ChatListSessionHolder;
import com.garnenix.us.maga.ui.tabs.msg.holder.ChatPhoneListSessionHolder;
import com.garnenix.us.maga.ui.tabs.msg.holder.EmptyChatData;
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeCardAvatarHolder;
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeCardFullScreenHolder;
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeCardFullScreenVideoHolder;
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeCardHolder;
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeMapFullScreenHolder;
import com.garnenix.us.maga.ui.tabs.newhome.holder.MessageBottomFlagHolder;
import com.garnenix.us.maga.ui.task.recharge.subpage.holder.RechargeRecordHolder;
import com.garnenix.us.maga.ui.topic.holder.TopicDetailHeaderHolder;
import com.garnenix.us.maga.ui.topic.holder.TopicFollowCard;
import com.garnenix.us.maga.ui.topic.holder.TopicFollowList;
import com.garnenix.us.maga.ui.topic.holder.TopicRecommendCard;
import com.garnenix.us.maga.ui.topic.holder.TopicRecommendHeader;
import com.garnenix.us.maga.ui.widget.draft.holder.DraftViewHolder;
import com.garnenix.us.maga.upload.LocalMedia;

import java.util.HashMap;
import java.util.Map;

import unnamed.AlbumCollectItem;
import unnamed.CommonEmptyItem;
import unnamed.SearchTitleItem;
import unnamed.ExpandSubreviewItem;
import unnamed.ItemData;
import unnamed.TopicClassify;
import unnamed.TopicRecommendHeaderItem;
import unnamed.SearchHistoryItem;
import unnamed.MessageReview;
import unnamed.DiscoveryBanner;
import unnamed.SearchHotItem;
import unnamed.ChatCustomBgUploadItem;
import cn.melbezo.android.adapter.ContainerDelegate;
import unnamed.TopicHotHeaderItem;
import unnamed.DiscoverySearchHot;
import unnamed.PostDetailImage;
import unnamed.MessageReviewTitle;
import unnamed.PostDetailOperator;
import unnamed.MessageTimer;
import unnamed.TopicSearchTitle;
import unnamed.TextContent2;
import unnamed.MessageChatSession;
import unnamed.MessageTypeMenu;
import unnamed.DraftTask;
import unnamed.PromptCollectItem;
import unnamed.MessageFollow;
import unnamed.PostDetailVote;
import unnamed.NormalCollectItem;
import unnamed.AddGroupSelectedItem;
import unnamed.AddGroupStoryItem;
import unnamed.MemberReview;
import unnamed.MessageBottomFlag;
import unnamed.NamedValue;
import unnamed.MediaSelectionState;
import unnamed.SearchMoreTopicItem;
import unnamed.MessageFunctionItem;
import unnamed.TopicFollowListItem;
import unnamed.TopicHotCard;
import unnamed.DiscoveryRecTopic;
import unnamed.Response;
import unnamed.NoMoreData;
import unnamed.EmptyTextState;
import unnamed.PostDetailContent;
import unnamed.AuditSubmitItem;
import unnamed.HotImgItem;

/**
 * Implements ContainerDelegate as one flat table, not a chain of conditions: the constructor
 * registers every holder up front, so a lookup costs one HashMap read. The class is final, so only
 * this constructor and direct writes to the public maps decide what the two getters return.
 */
public final class ContainerDelegateImpl implements ContainerDelegate {

    /**
     * Keyed by holder class, valued by the boxed integer that getLayoutId unboxes and returns. The
     * raw new HashMap() is accepted because the field's generic type checks each put below. Class
     * does not override equals, so a key matches only the exact same Class object; a subclass of a
     * registered holder finds nothing. A second put for the same key replaces the first.
     */
    public Map<Class<? extends FlowHolder<?>>, Integer> holderLayoutIds = new HashMap();
    /**
     * Same keys as holderLayoutIds, but the value is the class of item the holder is paired with.
     * Many holders share one item class (Post, Topic, ChatMessageData and others), so this map can
     * be read from holder to item class but not back from an item class to a unique holder.
     */
    public Map<Class<? extends FlowHolder<?>>, Class<?>> holderItemClasses = new HashMap();

    /**
     * Registers each holder with two puts, one per map, always with the same key. Adding a holder
     * takes both puts: with only the item-class put, getLayoutId for that holder fails on
     * unboxing, and with only the integer put, getItemClass returns null. Since all keys differ,
     * the order of the blocks has no effect on any lookup.
     */
    public ContainerDelegateImpl() {

        // AiBigCircleHolder and AiCircleInAreaHolder (further down) both take AiCircle but get
        // different integers, 2131493301 and 2131493302. That is one item type behind two holder
        // entries, and the choice between them is not made in this table.
        holderLayoutIds.put(AiBigCircleHolder.class, 2131493301);
        holderItemClasses.put(AiBigCircleHolder.class, AiCircle.class);

        // The sort holder is paired with AiCreateRolePublicDescItem, a type no other holder in
        // this table uses, so this item class points back to one holder only.
        holderLayoutIds.put(AiCreateRolePublicDescSortHolder.class, 2131493263);
        holderItemClasses.put(AiCreateRolePublicDescSortHolder.class, AiCreateRolePublicDescItem.class);

        // The three discovery holders registered here take consecutive integers 2131493223,
        // 2131493224 and 2131493225, and each is paired with its own item type: DiscoveryBanner,
        // DiscoveryRecTopic and DiscoverySearchHot.
        holderLayoutIds.put(DiscoveryBannerCard.class, 2131493223);
        holderItemClasses.put(DiscoveryBannerCard.class, DiscoveryBanner.class);

        holderLayoutIds.put(DiscoveryRecTopicViewHolder.class, 2131493224);
        holderItemClasses.put(DiscoveryRecTopicViewHolder.class, DiscoveryRecTopic.class);

        holderLayoutIds.put(DiscoverySearchHotViewHolder.class, 2131493225);
        holderItemClasses.put(DiscoverySearchHotViewHolder.class, DiscoverySearchHot.class);

        holderLayoutIds.put(SearchHotItemHolder.class, 2131493265);
        holderItemClasses.put(SearchHotItemHolder.class, SearchHotItem.class);

        // TopicCardItemHolder is one of many holders paired with Topic, alongside
        // TopicCacheHolder, TopicCardHolder, TopicSearchCardHolder, HolderHistory, HolderSearch,
        // HolderTopic, SearchResultTopicHolder, TopicDetailHeaderHolder, TopicFollowCard and
        // TopicRecommendCard. Each of these has its own integer, so getItemClass alone cannot tell
        // which Topic holder was asked about.
        holderLayoutIds.put(TopicCardItemHolder.class, 2131493281);
        holderItemClasses.put(TopicCardItemHolder.class, Topic.class);

        holderLayoutIds.put(TopicHotCardItemHolder.class, 2131493236);
        holderItemClasses.put(TopicHotCardItemHolder.class, TopicHotCard.class);

        // TopicHotHeaderHolder gets 2131493117, well outside the 21314932xx range of the
        // surrounding discovery entries. It is still an ordinary int literal below
        // Integer.MAX_VALUE (2147483647), autoboxed by put like every other value here.
        holderLayoutIds.put(TopicHotHeaderHolder.class, 2131493117);
        holderItemClasses.put(TopicHotHeaderHolder.class, TopicHotHeaderItem.class);

        // NormalExpHolder and SummaryExpHolder both take AiExperience, with integers 2131493445
        // and 2131493503. The same item can be shown by either holder, and nothing in this table
        // picks between them.
        holderLayoutIds.put(NormalExpHolder.class, 2131493445);
        holderItemClasses.put(NormalExpHolder.class, AiExperience.class);

        holderLayoutIds.put(SummaryExpHolder.class, 2131493503);
        holderItemClasses.put(SummaryExpHolder.class, AiExperience.class);

        // Both identity-card holders take IdentityData and differ only in their integers,
        // 2131493415 and 2131493416.
        holderLayoutIds.put(IdentityCardForWeChatHolder.class, 2131493415);
        holderItemClasses.put(IdentityCardForWeChatHolder.class, IdentityData.class);

        holderLayoutIds.put(IdentityCardHolder.class, 2131493416);
        holderItemClasses.put(IdentityCardHolder.class, IdentityData.class);

        // The five feed post holders from here to VideoPostViewHolder all take Post, each with its
        // own integer: 2131493683, 2131493705, 2131493696, 2131493706 and 2131493707.
        // PostDetailVideoViewHolder also takes Post, so six holders share that item class.
        holderLayoutIds.put(DeletedPostViewHolder.class, 2131493683);
        holderItemClasses.put(DeletedPostViewHolder.class, Post.class);

        holderLayoutIds.put(ImagePostViewHolder.class, 2131493705);
        holderItemClasses.put(ImagePostViewHolder.class, Post.class);

        holderLayoutIds.put(InvisiablePostViewHolder.class, 2131493696);
        holderItemClasses.put(InvisiablePostViewHolder.class, Post.class);

        holderLayoutIds.put(OneImagePostViewHolder.class, 2131493706);
        holderItemClasses.put(OneImagePostViewHolder.class, Post.class);

        holderLayoutIds.put(VideoPostViewHolder.class, 2131493707);
        holderItemClasses.put(VideoPostViewHolder.class, Post.class);

        // AdsReportHolder is paired with Option, a type from the ads package that no other entry
        // uses.
        holderLayoutIds.put(AdsReportHolder.class, 2131493293);
        holderItemClasses.put(AdsReportHolder.class, Option.class);

        // FeedbackPostViewHolder is the only holder paired with ItemData.
        holderLayoutIds.put(FeedbackPostViewHolder.class, 2131493253);
        holderItemClasses.put(FeedbackPostViewHolder.class, ItemData.class);

        // BlockListUserHolder shares the Member item class with MemberHolder, OtherMemberHolder,
        // MessageMemberListHolder and SearchMemberHolder. Their integers all differ, so a Member
        // item can appear under any of five holder entries.
        holderLayoutIds.put(BlockListUserHolder.class, 2131493199);
        holderItemClasses.put(BlockListUserHolder.class, Member.class);

        // ExpandSubreviewHolder takes ExpandSubreviewItem rather than Review, although it sits
        // with the review-related holders of the post package.
        holderLayoutIds.put(ExpandSubreviewHolder.class, 2131493684);
        holderItemClasses.put(ExpandSubreviewHolder.class, ExpandSubreviewItem.class);

        holderLayoutIds.put(PostDetailActivityLinkHolder.class, 2131493701);
        holderItemClasses.put(PostDetailActivityLinkHolder.class, PostActivityAction.class);

        // The post-detail holders are each paired with a detail-specific item type
        // (PostDetailContent, PostDetailImage, PostDetailOperator, PostDetailVote), except
        // PostDetailActivityLinkHolder, which takes PostActivityAction, and
        // PostDetailVideoViewHolder, which takes Post itself.
        holderLayoutIds.put(PostDetailContentViewHolder.class, 2131493699);
        holderItemClasses.put(PostDetailContentViewHolder.class, PostDetailContent.class);

        holderLayoutIds.put(PostDetailImageViewHolder.class, 2131493700);
        holderItemClasses.put(PostDetailImageViewHolder.class, PostDetailImage.class);

        // PostDetailImageViewHolder and PostDetailOneImageViewHolder share the PostDetailImage
        // item class but not an integer: 2131493700 and 2131493702.
        holderLayoutIds.put(PostDetailOneImageViewHolder.class, 2131493702);
        holderItemClasses.put(PostDetailOneImageViewHolder.class, PostDetailImage.class);

        holderLayoutIds.put(PostDetailOperatorViewHolder.class, 2131493703);
        holderItemClasses.put(PostDetailOperatorViewHolder.class, PostDetailOperator.class);

        holderLayoutIds.put(PostDetailVideoViewHolder.class, 2131493704);
        holderItemClasses.put(PostDetailVideoViewHolder.class, Post.class);

        holderLayoutIds.put(PostDetailVoteHolder.class, 2131493459);
        holderItemClasses.put(PostDetailVoteHolder.class, PostDetailVote.class);

        // The four review holders all take Review, with consecutive integers 2131493259 to
        // 2131493262. Only the holder class key tells them apart.
        holderLayoutIds.put(ReviewImageViewHolder.class, 2131493259);
        holderItemClasses.put(ReviewImageViewHolder.class, Review.class);

        holderLayoutIds.put(ReviewNineImageViewHolder.class, 2131493260);
        holderItemClasses.put(ReviewNineImageViewHolder.class, Review.class);

        holderLayoutIds.put(ReviewVideoViewHolder.class, 2131493261);
        holderItemClasses.put(ReviewVideoViewHolder.class, Review.class);

        holderLayoutIds.put(ReviewViewHolder.class, 2131493262);
        holderItemClasses.put(ReviewViewHolder.class, Review.class);

        // Collect-related holders each take their own item type. HotImgHolder and
        // NormalCollectHolder both map to 2131493035, so getLayoutId(HotImgHolder.class) and
        // getLayoutId(NormalCollectHolder.class) both return 2131493035, while getItemClass
        // returns HotImgItem for one and NormalCollectItem for the other. The integer by itself
        // does not identify a holder.
        holderLayoutIds.put(AlbumCollectHolder.class, 2131493032);
        holderItemClasses.put(AlbumCollectHolder.class, AlbumCollectItem.class);

        // CollectEmptyHolder is paired with TextContent2, a type used by no other entry.
        holderLayoutIds.put(CollectEmptyHolder.class, 2131493050);
        holderItemClasses.put(CollectEmptyHolder.class, TextContent2.class);

        holderLayoutIds.put(HotImgHolder.class, 2131493035);
        holderItemClasses.put(HotImgHolder.class, HotImgItem.class);

        holderLayoutIds.put(NormalCollectHolder.class, 2131493035);
        holderItemClasses.put(NormalCollectHolder.class, NormalCollectItem.class);

        holderLayoutIds.put(PromptCollectHolder.class, 2131493034);
        holderItemClasses.put(PromptCollectHolder.class, PromptCollectItem.class);

        // AiRoleReportReasonHolder and MsgFeedBackHolder get the same integer, 2131493438, and the
        // same item class, MsgFeedBack. Both getters return identical results for the two keys,
        // and only the Class object passed in differs.
        holderLayoutIds.put(AiRoleReportReasonHolder.class, 2131493438);
        holderItemClasses.put(AiRoleReportReasonHolder.class, MsgFeedBack.class);

        // AiRoleMember is the most shared item class in this table. It is paired with
        // AiBasicInfoCardHolder, OtherMemberAiRoleCardHolder, AiAreaRoleHolder,
        // AiRankBigRoleHolder, AiRankSmallRoleHolder, AiSearchRoleHolder and the four AgiHome card
        // holders.
        holderLayoutIds.put(AiBasicInfoCardHolder.class, 2131493680);
        holderItemClasses.put(AiBasicInfoCardHolder.class, AiRoleMember.class);

        // AiExtInfoCardHolder, AiExtInfoCardV2Holder, AiImpressionHolder and
        // AiRoleRelationCardHolder all take AiRoleExtInfo, as do the three new-story card holders
        // and SceneBranchExtInfoCardHolder. Their integers are all distinct, so each card kind
        // stays a separate entry over the same item type.
        holderLayoutIds.put(AiExtInfoCardHolder.class, 2131493685);
        holderItemClasses.put(AiExtInfoCardHolder.class, AiRoleExtInfo.class);

        holderLayoutIds.put(AiExtInfoCardV2Holder.class, 2131493690);
        holderItemClasses.put(AiExtInfoCardV2Holder.class, AiRoleExtInfo.class);

        holderLayoutIds.put(AiImpressionHolder.class, 2131493693);
        holderItemClasses.put(AiImpressionHolder.class, AiRoleExtInfo.class);

        // AiInfoErrorHolder is the only entry paired with AiInfoError, so that item type leads
        // back to this one holder.
        holderLayoutIds.put(AiInfoErrorHolder.class, 2131493686);
        holderItemClasses.put(AiInfoErrorHolder.class, AiInfoError.class);

        holderLayoutIds.put(AiRoleRelationCardHolder.class, 2131493691);
        holderItemClasses.put(AiRoleRelationCardHolder.class, AiRoleExtInfo.class);

        // AiMemoryCardHolder and AiMemoryPrivateCardHolder share AiRoleMemory (integers 2131493673
        // and 2131493677), and AiMemoryStoryGroupHolder takes AiStoryPrivateArchiveGroup instead.
        holderLayoutIds.put(AiMemoryCardHolder.class, 2131493673);
        holderItemClasses.put(AiMemoryCardHolder.class, AiRoleMemory.class);

        holderLayoutIds.put(AiMemoryPrivateCardHolder.class, 2131493677);
        holderItemClasses.put(AiMemoryPrivateCardHolder.class, AiRoleMemory.class);

        holderLayoutIds.put(AiMemoryStoryGroupHolder.class, 2131493676);
        holderItemClasses.put(AiMemoryStoryGroupHolder.class, AiStoryPrivateArchiveGroup.class);

        // AiMemoryOurItemHolder and AiMemorySelfItemHolder share AiMyMemory and differ only in
        // integer: 2131493675 versus 2131493674.
        holderLayoutIds.put(AiMemoryOurItemHolder.class, 2131493675);
        holderItemClasses.put(AiMemoryOurItemHolder.class, AiMyMemory.class);

        holderLayoutIds.put(AiMemorySelfItemHolder.class, 2131493674);
        holderItemClasses.put(AiMemorySelfItemHolder.class, AiMyMemory.class);

        holderLayoutIds.put(AgiStoryCardHolder.class, 2131493679);
        holderItemClasses.put(AgiStoryCardHolder.class, AiRoleStoryChapter.class);

        // The new-story holders from here to NewStorySceneInfoCardHolder mix item types. The
        // expand-title holder takes SceneExpandTitle, the more-top holder FoldSceneTopData, the
        // scene card SceneInfo, and the remaining three take AiRoleExtInfo.
        holderLayoutIds.put(AiExtInfoCardNewStoryExpandTitleHolder.class, 2131493698);
        holderItemClasses.put(AiExtInfoCardNewStoryExpandTitleHolder.class, SceneExpandTitle.class);

        holderLayoutIds.put(AiExtInfoCardNewStoryHolder.class, 2131493687);
        holderItemClasses.put(AiExtInfoCardNewStoryHolder.class, AiRoleExtInfo.class);

        holderLayoutIds.put(AiExtInfoCardNewStoryMoreTopHolder.class, 2131493689);
        holderItemClasses.put(AiExtInfoCardNewStoryMoreTopHolder.class, FoldSceneTopData.class);

        holderLayoutIds.put(AiImpressionNewStoryHolder.class, 2131493694);
        holderItemClasses.put(AiImpressionNewStoryHolder.class, AiRoleExtInfo.class);

        holderLayoutIds.put(AiRoleRelationNewStoryCardHolder.class, 2131493692);
        holderItemClasses.put(AiRoleRelationNewStoryCardHolder.class, AiRoleExtInfo.class);

        holderLayoutIds.put(NewStorySceneInfoCardHolder.class, 2131493709);
        holderItemClasses.put(NewStorySceneInfoCardHolder.class, SceneInfo.class);

        // CollectItemHolder is paired with java.lang.String. Every String maps to String.class, so
        // for this holder the item class carries no more detail than the JDK type.
        holderLayoutIds.put(CollectItemHolder.class, 2131493419);
        holderItemClasses.put(CollectItemHolder.class, String.class);

        holderLayoutIds.put(MemberHolder.class, 2131493238);
        holderItemClasses.put(MemberHolder.class, Member.class);

        holderLayoutIds.put(MemberReviewHolder.class, 2131493239);
        holderItemClasses.put(MemberReviewHolder.class, MemberReview.class);

        holderLayoutIds.put(NoMoreDataHolder.class, 2131493248);
        holderItemClasses.put(NoMoreDataHolder.class, NoMoreData.class);

        // NoteCountHolder is paired with Integer.class. This is a Class object stored in
        // holderItemClasses, not a number, and it has nothing to do with the boxed Integer that
        // holderLayoutIds keeps for the same key.
        holderLayoutIds.put(NoteCountHolder.class, 2131493249);
        holderItemClasses.put(NoteCountHolder.class, Integer.class);

        // EmptyAIRoleHolder is paired with Response, a type no other holder uses.
        holderLayoutIds.put(EmptyAIRoleHolder.class, 2131493430);
        holderItemClasses.put(EmptyAIRoleHolder.class, Response.class);

        holderLayoutIds.put(OtherMemberAiRoleCardHolder.class, 2131493669);
        holderItemClasses.put(OtherMemberAiRoleCardHolder.class, AiRoleMember.class);

        holderLayoutIds.put(OtherMemberHolder.class, 2131493431);
        holderItemClasses.put(OtherMemberHolder.class, Member.class);

        // ChatArchiveForWeChatHolder, ChatArchiveHolder, ChatArchiveLockHolder and
        // ChatArchiveSelectHolder all take ChatArchiveData, with integers 2131493320, 2131493322,
        // 2131493323 and 2131493324. The WeChat title holder between them takes
        // WeChatBindArchiveData instead.
        holderLayoutIds.put(ChatArchiveForWeChatHolder.class, 2131493320);
        holderItemClasses.put(ChatArchiveForWeChatHolder.class, ChatArchiveData.class);

        holderLayoutIds.put(ChatArchiveForWeChatTitleHolder.class, 2131493321);
        holderItemClasses.put(ChatArchiveForWeChatTitleHolder.class, WeChatBindArchiveData.class);

        holderLayoutIds.put(ChatArchiveHolder.class, 2131493322);
        holderItemClasses.put(ChatArchiveHolder.class, ChatArchiveData.class);

        holderLayoutIds.put(ChatArchiveLockHolder.class, 2131493323);
        holderItemClasses.put(ChatArchiveLockHolder.class, ChatArchiveData.class);

        holderLayoutIds.put(ChatArchiveSelectHolder.class, 2131493324);
        holderItemClasses.put(ChatArchiveSelectHolder.class, ChatArchiveData.class);

        holderLayoutIds.put(MsgFeedBackHolder.class, 2131493438);
        holderItemClasses.put(MsgFeedBackHolder.class, MsgFeedBack.class);

        // ChatMessageAITipsHolder takes AiTip, while ChatMessagePhoneAITipsHolder, registered
        // further down with the same integer 2131493336, takes ChatMessageData. One integer is
        // paired with two different item classes.
        holderLayoutIds.put(ChatMessageAITipsHolder.class, 2131493336);
        holderItemClasses.put(ChatMessageAITipsHolder.class, AiTip.class);

        // From here on most chat message holders take ChatMessageData, and each has its own
        // integer. Since getItemClass returns ChatMessageData.class for all of them, the item
        // class cannot be used to find a holder. Only the holder class key leads to the matching
        // integer.
        holderLayoutIds.put(ChatMessageAdvancePlotLightTipHolder.class, 2131493335);
        holderItemClasses.put(ChatMessageAdvancePlotLightTipHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageAdvancePlotTipHolder.class, 2131493334);
        holderItemClasses.put(ChatMessageAdvancePlotTipHolder.class, ChatMessageData.class);

        // ChatMessageArchiveSwitchSysTipsHolder and ChatMessageSysTipsHolder both get 2131493373
        // and ChatMessageData, so the two keys produce identical results from both getters.
        holderLayoutIds.put(ChatMessageArchiveSwitchSysTipsHolder.class, 2131493373);
        holderItemClasses.put(ChatMessageArchiveSwitchSysTipsHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageArchivesHolder.class, 2131493337);
        holderItemClasses.put(ChatMessageArchivesHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageChooseOneHolder.class, 2131493339);
        holderItemClasses.put(ChatMessageChooseOneHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageDeletableSysTipsHolder.class, 2131493343);
        holderItemClasses.put(ChatMessageDeletableSysTipsHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageFillBlanksGuideHolder.class, 2131493345);
        holderItemClasses.put(ChatMessageFillBlanksGuideHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageInnerVoiceHolder.class, 2131493350);
        holderItemClasses.put(ChatMessageInnerVoiceHolder.class, ChatMessageData.class);

        // ChatMessageInspirationHolder takes InspirationData, and InspirationItemHolder takes
        // InspirationItem with the same integer 2131493351. The integer is shared while the item
        // classes differ.
        holderLayoutIds.put(ChatMessageInspirationHolder.class, 2131493351);
        holderItemClasses.put(ChatMessageInspirationHolder.class, InspirationData.class);

        holderLayoutIds.put(ChatMessageInspireJoyHeaderHolder.class, 2131493352);
        holderItemClasses.put(ChatMessageInspireJoyHeaderHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageInspireJoyTailHolder.class, 2131493353);
        holderItemClasses.put(ChatMessageInspireJoyTailHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageInteractiveHolder.class, 2131493349);
        holderItemClasses.put(ChatMessageInteractiveHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageNarrationTipsHolder.class, 2131493361);
        holderItemClasses.put(ChatMessageNarrationTipsHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageNewChatModeTipHolder.class, 2131493362);
        holderItemClasses.put(ChatMessageNewChatModeTipHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessagePengHolder.class, 2131493364);
        holderItemClasses.put(ChatMessagePengHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageRelationShipUpgradeSelectHolder.class, 2131493366);
        holderItemClasses.put(ChatMessageRelationShipUpgradeSelectHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageRoleRelationHolder.class, 2131493363);
        holderItemClasses.put(ChatMessageRoleRelationHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageSayTooLessHolder.class, 2131493368);
        holderItemClasses.put(ChatMessageSayTooLessHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageScoreTipsHolder.class, 2131493369);
        holderItemClasses.put(ChatMessageScoreTipsHolder.class, ChatMessageData.class);

        // The self-message holders use integers in the 21314932xx range (2131493203 and
        // 2131493216), apart from the 21314933xx values of the tip holders around them. Nothing in
        // this table relies on the numbers being grouped.
        holderLayoutIds.put(ChatMessageSelfExtHolder.class, 2131493203);
        holderItemClasses.put(ChatMessageSelfExtHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageSelfHolder.class, 2131493216);
        holderItemClasses.put(ChatMessageSelfHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageSysTipsHolder.class, 2131493373);
        holderItemClasses.put(ChatMessageSysTipsHolder.class, ChatMessageData.class);

        // ChatMessageTimeHolder and ChatMessageTimePhoneHolder are paired with java.lang.Long and
        // both get 2131493374. These are the only Long entries, and they return identical results
        // for both getters.
        holderLayoutIds.put(ChatMessageTimeHolder.class, 2131493374);
        holderItemClasses.put(ChatMessageTimeHolder.class, Long.class);

        // This is the MessageChatLeftUnSupportHolder imported from the chat.biz holder package,
        // registered with 2131493219 and ChatMessageData. It is a different Class object from the
        // message.holder class of the same simple name registered further down, so the two keys do
        // not overwrite each other.
        holderLayoutIds.put(MessageChatLeftUnSupportHolder.class, 2131493219);
        holderItemClasses.put(MessageChatLeftUnSupportHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageOtherAudioTextHolder.class, 2131493207);
        holderItemClasses.put(ChatMessageOtherAudioTextHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageOtherHolder.class, 2131493206);
        holderItemClasses.put(ChatMessageOtherHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageOtherImageHolder.class, 2131493210);
        holderItemClasses.put(ChatMessageOtherImageHolder.class, ChatMessageData.class);

        holderLayoutIds.put(MessageChatOtherLinkTextHolder.class, 2131493212);
        holderItemClasses.put(MessageChatOtherLinkTextHolder.class, ChatMessageData.class);

        // MessageChatOtherSayingHolder takes OtherFakeSaying, as do
        // MessageChatOtherSayingInGroupHolder and StoryOtherSayingHolder. That gives three
        // holders, with integers 2131493214, 2131493215 and 2131493502, over one item type.
        holderLayoutIds.put(MessageChatOtherSayingHolder.class, 2131493214);
        holderItemClasses.put(MessageChatOtherSayingHolder.class, OtherFakeSaying.class);

        // The group-chat holders in this block all take ChatMessageData.
        // MessageChatOtherSayingInGroupHolder is the one exception and takes OtherFakeSaying.
        holderLayoutIds.put(ChatMessageGroupSelfEmojiHolder.class, 2131493201);
        holderItemClasses.put(ChatMessageGroupSelfEmojiHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageGroupSelfHolder.class, 2131493204);
        holderItemClasses.put(ChatMessageGroupSelfHolder.class, ChatMessageData.class);

        holderLayoutIds.put(MessageChatGroupHolder.class, 2131493211);
        holderItemClasses.put(MessageChatGroupHolder.class, ChatMessageData.class);

        holderLayoutIds.put(MessageChatOtherEmojiGroupHolder.class, 2131493208);
        holderItemClasses.put(MessageChatOtherEmojiGroupHolder.class, ChatMessageData.class);

        holderLayoutIds.put(MessageChatOtherSayingInGroupHolder.class, 2131493215);
        holderItemClasses.put(MessageChatOtherSayingInGroupHolder.class, OtherFakeSaying.class);

        // ChatHangUpButtonHolder is the only entry paired with ChatHangUpInfo. It opens the
        // littlephone holders, which otherwise take ChatMessageData, or Long for the time holder.
        holderLayoutIds.put(ChatHangUpButtonHolder.class, 2131493200);
        holderItemClasses.put(ChatHangUpButtonHolder.class, ChatHangUpInfo.class);

        holderLayoutIds.put(ChatMessagePhoneAITipsHolder.class, 2131493336);
        holderItemClasses.put(ChatMessagePhoneAITipsHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessagePhoneSelfEmojiHolder.class, 2131493202);
        holderItemClasses.put(ChatMessagePhoneSelfEmojiHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessagePhoneSelfHolder.class, 2131493205);
        holderItemClasses.put(ChatMessagePhoneSelfHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessagePhoneTopHolder.class, 2131493365);
        holderItemClasses.put(ChatMessagePhoneTopHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageSysTipsPhoneHolder.class, 2131493372);
        holderItemClasses.put(ChatMessageSysTipsPhoneHolder.class, ChatMessageData.class);

        holderLayoutIds.put(ChatMessageTimePhoneHolder.class, 2131493374);
        holderItemClasses.put(ChatMessageTimePhoneHolder.class, Long.class);

        // MessageChatLeftUnSupportPhoneHolder gets 2131493217, the same integer as the
        // message.holder MessageChatLeftUnSupportHolder registered later, but its item class is
        // ChatMessageData where the other one is ChatMessage.
        holderLayoutIds.put(MessageChatLeftUnSupportPhoneHolder.class, 2131493217);
        holderItemClasses.put(MessageChatLeftUnSupportPhoneHolder.class, ChatMessageData.class);

        holderLayoutIds.put(MessageChatOtherEmojiPhoneHolder.class, 2131493209);
        holderItemClasses.put(MessageChatOtherEmojiPhoneHolder.class, ChatMessageData.class);

        holderLayoutIds.put(MessageChatOtherPhoneHolder.class, 2131493213);
        holderItemClasses.put(MessageChatOtherPhoneHolder.class, ChatMessageData.class);

        // ChatMessageChooseSubHolder takes ChooseOneData, while ChatMessageChooseOneHolder above
        // takes ChatMessageData, so the parent and sub holders are paired with different item
        // types.
        holderLayoutIds.put(ChatMessageChooseSubHolder.class, 2131493340);
        holderItemClasses.put(ChatMessageChooseSubHolder.class, ChooseOneData.class);

        holderLayoutIds.put(InspirationItemHolder.class, 2131493351);
        holderItemClasses.put(InspirationItemHolder.class, InspirationItem.class);

        holderLayoutIds.put(AddGroupSelectedTagHolder.class, 2131493295);
        holderItemClasses.put(AddGroupSelectedTagHolder.class, AddGroupSelectedItem.class);

        holderLayoutIds.put(AddGroupStoryCardHolder.class, 2131493296);
        holderItemClasses.put(AddGroupStoryCardHolder.class, AddGroupStoryItem.class);

        // ChatCollectHolder, ChatCollectSelfHolder and ChatInnerVoiceHolder share
        // ChatMsgShortData, with integers 2131493341, 2131493342 and 2131493347.
        holderLayoutIds.put(ChatCollectHolder.class, 2131493341);
        holderItemClasses.put(ChatCollectHolder.class, ChatMsgShortData.class);

        holderLayoutIds.put(ChatCollectSelfHolder.class, 2131493342);
        holderItemClasses.put(ChatCollectSelfHolder.class, ChatMsgShortData.class);

        holderLayoutIds.put(ChatInnerVoiceHolder.class, 2131493347);
        holderItemClasses.put(ChatInnerVoiceHolder.class, ChatMsgShortData.class);

        // The calendar and search holders each take their own chathistory type, ChatCalendarData
        // and ChatSearchData, which no other entry uses.
        holderLayoutIds.put(ChatCalendarHolder.class, 2131493338);
        holderItemClasses.put(ChatCalendarHolder.class, ChatCalendarData.class);

        holderLayoutIds.put(ChatSearchMsgHolder.class, 2131493370);
        holderItemClasses.put(ChatSearchMsgHolder.class, ChatSearchData.class);

        holderLayoutIds.put(InspireEventPromptItemHolder.class, 2131493695);
        holderItemClasses.put(InspireEventPromptItemHolder.class, InspireEventPromptItem.class);

        holderLayoutIds.put(MyInspireEventItemHolder.class, 2131493697);
        holderItemClasses.put(MyInspireEventItemHolder.class, MyInspireEventItem.class);

        // The chat background holders take ChatBgCard and ChatCustomBgUploadItem, so the preset
        // card and the upload entry are told apart by item type as well as by integer.
        holderLayoutIds.put(AgiChatBgCardHolder.class, 2131493681);
        holderItemClasses.put(AgiChatBgCardHolder.class, ChatBgCard.class);

        holderLayoutIds.put(ChatCustomBgUploadHolder.class, 2131493682);
        holderItemClasses.put(ChatCustomBgUploadHolder.class, ChatCustomBgUploadItem.class);

        // The holders from here to MessageChatRightUnSupportHolder take ChatMessage from the
        // ui.message.entity package, not ChatMessageData. Code that puts items under one of these
        // holder keys has to use that type.
        holderLayoutIds.put(MessageActionLeftHolder.class, 2131493240);
        holderItemClasses.put(MessageActionLeftHolder.class, ChatMessage.class);

        holderLayoutIds.put(MessageActionRightHolder.class, 2131493241);
        holderItemClasses.put(MessageActionRightHolder.class, ChatMessage.class);

        // The fully qualified name is needed because the simple name
        // MessageChatLeftUnSupportHolder is imported from the chat.biz holder package. This entry
        // is keyed by the ui.message.holder class, gets 2131493217 and ChatMessage, and sits
        // beside the other key without replacing it.
        holderLayoutIds.put(com.garnenix.us.maga.ui.message.holder.MessageChatLeftUnSupportHolder.class, 2131493217);
        holderItemClasses.put(com.garnenix.us.maga.ui.message.holder.MessageChatLeftUnSupportHolder.class, ChatMessage.class);

        holderLayoutIds.put(MessageChatRightUnSupportHolder.class, 2131493218);
        holderItemClasses.put(MessageChatRightUnSupportHolder.class, ChatMessage.class);

        holderLayoutIds.put(MessageChatSessionHolder.class, 2131493220);
        holderItemClasses.put(MessageChatSessionHolder.class, MessageChatSession.class);

        // MessageEmptyHolder (EmptyTextState) and CommonEmptyHolder (CommonEmptyItem) share the
        // integer 2131493395 but have different item classes.
        holderLayoutIds.put(MessageEmptyHolder.class, 2131493395);
        holderItemClasses.put(MessageEmptyHolder.class, EmptyTextState.class);

        // MessageFeedbackHolder is paired with NamedValue, a type used by no other entry.
        holderLayoutIds.put(MessageFeedbackHolder.class, 2131493242);
        holderItemClasses.put(MessageFeedbackHolder.class, NamedValue.class);

        holderLayoutIds.put(MessageFollowHolder.class, 2131493243);
        holderItemClasses.put(MessageFollowHolder.class, MessageFollow.class);

        holderLayoutIds.put(MessageFunctionItemHolder.class, 2131493433);
        holderItemClasses.put(MessageFunctionItemHolder.class, MessageFunctionItem.class);

        // MessageLikeHolder and MessageMemberListHolder share 2131493244. getItemClass returns
        // MessageLike for the first, a type from the sqlite storage package, and Member for the
        // second.
        holderLayoutIds.put(MessageLikeHolder.class, 2131493244);
        holderItemClasses.put(MessageLikeHolder.class, MessageLike.class);

        holderLayoutIds.put(MessageMemberListHolder.class, 2131493244);
        holderItemClasses.put(MessageMemberListHolder.class, Member.class);

        holderLayoutIds.put(MessageReviewHolder.class, 2131493245);
        holderItemClasses.put(MessageReviewHolder.class, MessageReview.class);

        holderLayoutIds.put(MessageReviewTitleHolder.class, 2131493246);
        holderItemClasses.put(MessageReviewTitleHolder.class, MessageReviewTitle.class);

        holderLayoutIds.put(MessageTimerHolder.class, 2131493435);
        holderItemClasses.put(MessageTimerHolder.class, MessageTimer.class);

        holderLayoutIds.put(MessageTypeMenuHolder.class, 2131493247);
        holderItemClasses.put(MessageTypeMenuHolder.class, MessageTypeMenu.class);

        // AiAreaHolder is the only holder paired with AiAreaInfo. AiAreaRoleHolder and
        // AiCircleInAreaHolder reuse the AiRoleMember and AiCircle item types registered
        // elsewhere.
        holderLayoutIds.put(AiAreaHolder.class, 2131493325);
        holderItemClasses.put(AiAreaHolder.class, AiAreaInfo.class);

        holderLayoutIds.put(AiAreaRoleHolder.class, 2131493300);
        holderItemClasses.put(AiAreaRoleHolder.class, AiRoleMember.class);

        holderLayoutIds.put(AiCircleInAreaHolder.class, 2131493302);
        holderItemClasses.put(AiCircleInAreaHolder.class, AiCircle.class);

        // GalleryAddHolder takes MediaSelectionState, while GalleryCardHolder,
        // ReviewGalleryCardHolder and GalleryShareHolder all take LocalMedia from the upload
        // package, with integers 2131493235, 2131493257 and 2131493405.
        holderLayoutIds.put(GalleryAddHolder.class, 2131493234);
        holderItemClasses.put(GalleryAddHolder.class, MediaSelectionState.class);

        holderLayoutIds.put(GalleryCardHolder.class, 2131493235);
        holderItemClasses.put(GalleryCardHolder.class, LocalMedia.class);

        holderLayoutIds.put(CommonEmptyHolder.class, 2131493395);
        holderItemClasses.put(CommonEmptyHolder.class, CommonEmptyItem.class);

        holderLayoutIds.put(ReviewGalleryCardHolder.class, 2131493257);
        holderItemClasses.put(ReviewGalleryCardHolder.class, LocalMedia.class);

        holderLayoutIds.put(TopicCacheHolder.class, 2131493280);
        holderItemClasses.put(TopicCacheHolder.class, Topic.class);

        holderLayoutIds.put(TopicCardHolder.class, 2131493271);
        holderItemClasses.put(TopicCardHolder.class, Topic.class);

        // TopicClassifyHolder and TopicSearchTitleHolder are paired with their own types,
        // TopicClassify and TopicSearchTitle, so here the non-Topic item classes do lead back to a
        // single holder.
        holderLayoutIds.put(TopicClassifyHolder.class, 2131493282);
        holderItemClasses.put(TopicClassifyHolder.class, TopicClassify.class);

        holderLayoutIds.put(TopicSearchCardHolder.class, 2131493270);
        holderItemClasses.put(TopicSearchCardHolder.class, Topic.class);

        holderLayoutIds.put(TopicSearchTitleHolder.class, 2131493286);
        holderItemClasses.put(TopicSearchTitleHolder.class, TopicSearchTitle.class);

        // The publish-topic holders include HolderHistory, HolderSearch and HolderTopic on Topic,
        // HolderPart on TopicPart, and HolderSearchTitle on SearchTitleItem, with consecutive
        // integers 2131493406 to 2131493410.
        holderLayoutIds.put(HolderHistory.class, 2131493406);
        holderItemClasses.put(HolderHistory.class, Topic.class);

        holderLayoutIds.put(HolderPart.class, 2131493407);
        holderItemClasses.put(HolderPart.class, TopicPart.class);

        holderLayoutIds.put(HolderSearch.class, 2131493408);
        holderItemClasses.put(HolderSearch.class, Topic.class);

        holderLayoutIds.put(HolderSearchTitle.class, 2131493409);
        holderItemClasses.put(HolderSearchTitle.class, SearchTitleItem.class);

        holderLayoutIds.put(HolderTopic.class, 2131493410);
        holderItemClasses.put(HolderTopic.class, Topic.class);

        // The two rank holders differ only in integer (2131493313 and 2131493318), and both take
        // AiRoleMember.
        holderLayoutIds.put(AiRankBigRoleHolder.class, 2131493313);
        holderItemClasses.put(AiRankBigRoleHolder.class, AiRoleMember.class);

        holderLayoutIds.put(AiRankSmallRoleHolder.class, 2131493318);
        holderItemClasses.put(AiRankSmallRoleHolder.class, AiRoleMember.class);

        // SceneBranchExtInfoCardHolder, from the scene package, is also paired with AiRoleExtInfo,
        // with 2131493688, between the new-story card values 2131493687 and 2131493689.
        holderLayoutIds.put(SceneBranchExtInfoCardHolder.class, 2131493688);
        holderItemClasses.put(SceneBranchExtInfoCardHolder.class, AiRoleExtInfo.class);

        // Among the search holders, only SearchMemberHolder (Member) and SearchResultTopicHolder
        // (Topic) reuse shared item types. The history and more-topic holders have their own item
        // classes.
        holderLayoutIds.put(SearchHistoryHolder.class, 2131493264);
        holderItemClasses.put(SearchHistoryHolder.class, SearchHistoryItem.class);

        holderLayoutIds.put(SearchMemberHolder.class, 2131493266);
        holderItemClasses.put(SearchMemberHolder.class, Member.class);

        holderLayoutIds.put(SearchMoreTopicHolder.class, 2131493267);
        holderItemClasses.put(SearchMoreTopicHolder.class, SearchMoreTopicItem.class);

        holderLayoutIds.put(SearchResultTopicHolder.class, 2131493268);
        holderItemClasses.put(SearchResultTopicHolder.class, Topic.class);

        // AiSearchRoleHolder gets 2131493300 and AiRoleMember, the same pair as AiAreaRoleHolder,
        // so the two keys give identical results from both getters.
        holderLayoutIds.put(AiSearchRecommendHeaderHolder.class, 2131493319);
        holderItemClasses.put(AiSearchRecommendHeaderHolder.class, RecommendFlagWrap.class);

        holderLayoutIds.put(AiSearchRoleHolder.class, 2131493300);
        holderItemClasses.put(AiSearchRoleHolder.class, AiRoleMember.class);

        // AuditSubmitHolder is the only entry paired with AuditSubmitItem.
        holderLayoutIds.put(AuditSubmitHolder.class, 2131493327);
        holderItemClasses.put(AuditSubmitHolder.class, AuditSubmitItem.class);

        holderLayoutIds.put(GalleryShareHolder.class, 2131493405);
        holderItemClasses.put(GalleryShareHolder.class, LocalMedia.class);

        // The story page holders, including the history ones, take StoryChatMessage, except
        // StoryOtherSayingHolder (OtherFakeSaying) and StoryMomentCardHolder (AiStoryMoment). The
        // narration, self and other variants are told apart only by their holder class keys.
        holderLayoutIds.put(StoryMsgNarrationHolder.class, 2131493500);
        holderItemClasses.put(StoryMsgNarrationHolder.class, StoryChatMessage.class);

        holderLayoutIds.put(StoryMsgOtherAudioTextHolder.class, 2131493277);
        holderItemClasses.put(StoryMsgOtherAudioTextHolder.class, StoryChatMessage.class);

        holderLayoutIds.put(StoryMsgSelfHolder.class, 2131493275);
        holderItemClasses.put(StoryMsgSelfHolder.class, StoryChatMessage.class);

        holderLayoutIds.put(StoryMsgValueTipsHolder.class, 2131493501);
        holderItemClasses.put(StoryMsgValueTipsHolder.class, StoryChatMessage.class);

        holderLayoutIds.put(StoryOtherSayingHolder.class, 2131493502);
        holderItemClasses.put(StoryOtherSayingHolder.class, OtherFakeSaying.class);

        holderLayoutIds.put(StoryHistoryNarrationHolder.class, 2131493499);
        holderItemClasses.put(StoryHistoryNarrationHolder.class, StoryChatMessage.class);

        holderLayoutIds.put(StoryMsgHistoryOtherHolder.class, 2131493276);
        holderItemClasses.put(StoryMsgHistoryOtherHolder.class, StoryChatMessage.class);

        holderLayoutIds.put(StoryMsgHistorySelfHolder.class, 2131493274);
        holderItemClasses.put(StoryMsgHistorySelfHolder.class, StoryChatMessage.class);

        holderLayoutIds.put(StoryMomentCardHolder.class, 2131493710);
        holderItemClasses.put(StoryMomentCardHolder.class, AiStoryMoment.class);

        // ChatGoToHomePageHolder takes EmptyChatData, while the three session list holders that
        // follow share SessionData, with integers 2131493354, 2131493355 and 2131493356.
        holderLayoutIds.put(ChatGoToHomePageHolder.class, 2131493357);
        holderItemClasses.put(ChatGoToHomePageHolder.class, EmptyChatData.class);

        holderLayoutIds.put(ChatGroupListSessionHolder.class, 2131493354);
        holderItemClasses.put(ChatGroupListSessionHolder.class, SessionData.class);

        holderLayoutIds.put(ChatListSessionHolder.class, 2131493356);
        holderItemClasses.put(ChatListSessionHolder.class, SessionData.class);

        holderLayoutIds.put(ChatPhoneListSessionHolder.class, 2131493355);
        holderItemClasses.put(ChatPhoneListSessionHolder.class, SessionData.class);

        // The four AgiHome card holders all take AiRoleMember, with integers 2131493667,
        // 2131493668, 2131493670 and 2131493671. AgiHomeMapFullScreenHolder takes AiDiscoverMap
        // instead.
        holderLayoutIds.put(AgiHomeCardAvatarHolder.class, 2131493667);
        holderItemClasses.put(AgiHomeCardAvatarHolder.class, AiRoleMember.class);

        holderLayoutIds.put(AgiHomeCardFullScreenHolder.class, 2131493670);
        holderItemClasses.put(AgiHomeCardFullScreenHolder.class, AiRoleMember.class);

        holderLayoutIds.put(AgiHomeCardFullScreenVideoHolder.class, 2131493671);
        holderItemClasses.put(AgiHomeCardFullScreenVideoHolder.class, AiRoleMember.class);

        holderLayoutIds.put(AgiHomeCardHolder.class, 2131493668);
        holderItemClasses.put(AgiHomeCardHolder.class, AiRoleMember.class);

        holderLayoutIds.put(AgiHomeMapFullScreenHolder.class, 2131493672);
        holderItemClasses.put(AgiHomeMapFullScreenHolder.class, AiDiscoverMap.class);

        // MessageBottomFlagHolder and RechargeRecordHolder each take a type no other entry uses,
        // MessageBottomFlag and RechargeData.
        holderLayoutIds.put(MessageBottomFlagHolder.class, 2131493396);
        holderItemClasses.put(MessageBottomFlagHolder.class, MessageBottomFlag.class);

        holderLayoutIds.put(RechargeRecordHolder.class, 2131493480);
        holderItemClasses.put(RechargeRecordHolder.class, RechargeData.class);

        // The topic detail holders pair TopicDetailHeaderHolder, TopicFollowCard and
        // TopicRecommendCard with Topic, while TopicFollowList and TopicRecommendHeader take
        // TopicFollowListItem and TopicRecommendHeaderItem.
        holderLayoutIds.put(TopicDetailHeaderHolder.class, 2131493283);
        holderItemClasses.put(TopicDetailHeaderHolder.class, Topic.class);

        holderLayoutIds.put(TopicFollowCard.class, 2131493285);
        holderItemClasses.put(TopicFollowCard.class, Topic.class);

        holderLayoutIds.put(TopicFollowList.class, 2131493284);
        holderItemClasses.put(TopicFollowList.class, TopicFollowListItem.class);

        holderLayoutIds.put(TopicRecommendCard.class, 2131493287);
        holderItemClasses.put(TopicRecommendCard.class, Topic.class);

        holderLayoutIds.put(TopicRecommendHeader.class, 2131493288);
        holderItemClasses.put(TopicRecommendHeader.class, TopicRecommendHeaderItem.class);

        // DraftViewHolder, paired with DraftTask, is the last entry. Once this put runs, both maps
        // hold the same key set, which both getters depend on.
        holderLayoutIds.put(DraftViewHolder.class, 2131493226);
        holderItemClasses.put(DraftViewHolder.class, DraftTask.class);

    }

    /**
     * The table is read through the ContainerDelegate interface, so callers see only these two
     * lookups and never the maps themselves.
     */
    @Override
    public int getLayoutId(Class<? extends FlowHolder<?>> aClass) {
        // The lookup returns an Integer that is unboxed to int. For a holder class never
        // registered, or for a null argument, get returns null and the unboxing throws
        // NullPointerException. So callers must pass a class registered in the constructor.
        // Example: AiBigCircleHolder.class gives 2131493301.
        return holderLayoutIds.get(aClass);
    }

    /**
     * Unlike getLayoutId, this lookup has no primitive return type to unbox, so a missing key does
     * not throw.
     */
    @Override
    public Class<?> getItemClass(Class<? extends FlowHolder<?>> aClass) {
        // Returns the stored Class object as it is, or null when the holder was never registered.
        // Example: ChatMessageTimeHolder.class gives Long.class, and an unknown holder class gives
        // null, which the caller has to handle.
        return holderItemClasses.get(aClass);
    }
}
