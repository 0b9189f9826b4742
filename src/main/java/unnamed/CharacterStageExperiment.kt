/*
 * Reports whether the A/B test switch for character stage content is on.
 */
package unnamed

import com.garnenix.us.maga.api.abtest.ABTest

object CharacterStageExperiment {
    fun isCharacterStageContentEnabled(): Boolean {
        return ABTest.checkEnabled("display_character_stage_content_exp")
    }
}
