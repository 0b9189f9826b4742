package unnamed

import com.garnenix.us.maga.ui.member.airole.report.BaseMemberReportViewModel
import com.garnenix.us.maga.ui.member.airole.report.member.MemberBeReportRepository
import com.garnenix.us.maga.ui.member.airole.report.role.AiRoleReportRepository
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack

/** The report screen for an AI role: the role's report reasons, sent as a character report. */
class AiRoleReportViewModel : BaseMemberReportViewModel() {
    override fun loadFeedbacks(): List<MsgFeedBack> = AiRoleReportRepository.getReasons()

    override suspend fun requestSubmit(
        characterId: Long,
        charMid: Long,
        reasonIdList: List<Long>,
        reasonText: String?
    ): Boolean = AiRoleReportRepository.reportCharacter(characterId, charMid, reasonIdList, reasonText)
}

/** The report screen for a user: the member report reasons, sent as a member report. */
class UserReportViewModel : BaseMemberReportViewModel() {
    override fun loadFeedbacks(): List<MsgFeedBack> = MemberBeReportRepository.getReasonList()

    override suspend fun requestSubmit(
        characterId: Long,
        charMid: Long,
        reasonIdList: List<Long>,
        reasonText: String?
    ): Boolean = MemberBeReportRepository.reportMember(charMid, reasonIdList, reasonText)
}
