package unnamed

// The names the first create-role page and its helpers give classes that stand here under other
// names (joined, not copied).

typealias AiRoleCreateViewModel = AiCreateRoleViewModel
typealias AiRoleDraftStore = AiRoleDraftCache
typealias AskTipsView = TooltipContentView
typealias TipsPopupWindow = TooltipPopup
typealias MaxLengthFilter = MaxLengthInputFilter
typealias SpanHelper = SpanHighlighter
typealias DarkModeHelper = NightModeManager
typealias StorageHelper = FileDirs
typealias StoragePermissionHelper = PermissionHelper
typealias MediaPickerHelper = com.garnenix.us.maga.util.matisse.MatisseHelper
typealias ImagePicker = com.garnenix.us.maga.util.matisse.MatisseHelper
typealias FileHelper = FileUtils
typealias CropHelper = ImageCropper
typealias BirthdayPickerHelper = TimePickerHelper
typealias IconConfirmDialog = ConfirmDialog
typealias AiRoleCreateReporter = CreateRoleTracker
typealias DialogCallback = MagaDialogListener
typealias ActivityResultStarter = IntentLauncher
typealias ActivityResultFailCallback = ActivityResultCallback
typealias WebUrls = UrlBuilder
