/*
 * Stands in for: nothing of the app; the one list of the backend stand-in's endpoint groups.
 * Each part adds one line for its own stubs/backend/<Part>Endpoints.java.
 */
package backend;

final class AllEndpoints {
    static final Endpoints[] LIST = {
        new CoreEndpoints(),
        new AuthEndpoints(),
        new ChatEndpoints(),
        new ChatUiEndpoints(),
        new PlatformEndpoints(),
        new MemberEndpoints(),
        new ApiModelEndpoints(),
        new PostEndpoints(),
        new TopicEndpoints(),
        new UploadEndpoints(),
        new SettingsEndpoints(),
        new ChatExtraEndpoints(),
        new MemberCardEndpoints(),
        new CreateRoleEndpoints(),
        new StoryEndpoints(),
        new HomeEndpoints(),
        new ChatPageEndpoints(),
    };

    private AllEndpoints() {
    }
}
