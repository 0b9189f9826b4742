/*
 * Shows the devices logged in to the account and lets the user remove any device except this one.
 * On create, the activity builds a verification controller over the verify-code view, sets it to
 * type 0 and asks the view model to load the device list. When the list arrives, the view switches
 * to type -1, a new adapter is attached and the list is shown with this device first. Verify data
 * from the view model moves the view to type 2 and allows code submission, and removed ids it
 * emits are dropped from the adapter. Every type change is followed by updateVerifyHeader, so the
 * header text and list visibility match the type.
 */
package com.garnenix.us.maga.ui.auth.account

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.AppSession
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.account.data.LoginDeviceJson
import com.garnenix.us.maga.ui.auth.account.viewmode.LoginDeviceViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AccountInfo
import unnamed.ActivityLoginDeviceManagerBinding
import unnamed.BaseActivity
import unnamed.ParseUtil
import unnamed.ToastUtil

class LoginDeviceManagerActivity : BaseActivity() {
    class DeviceAdapter : RecyclerView.Adapter<DeviceViewHolder>() {
        /**
         * The adapter keeps its own list: setDevices copies elements in and removeDeviceById edits
         * it, so the caller's list is never held.
         */
        private var devices: MutableList<LoginDeviceJson> = mutableListOf()

        @SuppressLint("NotifyDataSetChanged")
        fun setDevices(list: List<LoginDeviceJson>?) {
            // A null or empty input only clears the list, so the adapter ends up empty.
            devices.clear()
            if (!list.isNullOrEmpty()) {
                devices.addAll(list)
            }
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun removeDeviceById(deviceId: String) {
            if (devices.isEmpty()) {
                return
            }
            // TextUtils.equals treats two nulls as equal. Only the first match is removed, and
            // with no match neither the list nor the view changes.
            val index = devices.indexOfFirst { TextUtils.equals(deviceId, it.did) }
            if (index >= 0) {
                devices.removeAt(index)
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): DeviceViewHolder {
            return DeviceViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.login_device_item,
                    parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            holder.bind(devices[position])
        }

        override fun getItemCount(): Int = devices.size

    }

    class DeviceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val deviceNameView: TextView = itemView.findViewById(R.id.tv_device_name)
        private val deviceInfoView: TextView = itemView.findViewById(R.id.tv_device_ut)
        private val removeView: View = itemView.findViewById(R.id.tv_remove_device)

        /**
         * The click listener is set once in init, so it reads this field to act on whichever
         * device the recycled holder was last bound to.
         */
        private var device: LoginDeviceJson? = null

        init {
            removeView.setOnClickListener {
                // A missing or empty did posts no event, so rows without an id cannot trigger a
                // removal.
                val deviceId = device?.did ?: ""
                if (!TextUtils.isEmpty(deviceId)) {
                    LoginDeviceViewModel.postRemoveEvent(deviceId)
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: LoginDeviceJson) {
            device = item
            // For the row matching this device, the name gets a suffix and the remove button is
            // hidden, so the current device cannot be removed here.
            val isCurrentDevice = TextUtils.equals(item.did, AuthManager.getDeviceId())
            deviceNameView.text = item.model + if (isCurrentDevice) "（本机）" else ""
            deviceInfoView.text =
                "${formatTime(item.ut)} ${if (!TextUtils.isEmpty(item.location)) item.location else ""}"
            removeView.visibility = if (isCurrentDevice) View.GONE else View.VISIBLE
        }
    }

    companion object {
        fun formatTime(timestamp: Long): String {
            // ut is in seconds and Date takes milliseconds. For example, 1000 becomes 1,000,000
            // ms, which is 1970-01-01 00:16 in UTC and is shown in the default time zone.
            val date = Date(timestamp * 1000)
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            return format.format(date)
        }
    }

    private val viewModel: LoginDeviceViewModel by viewModels()
    private var deviceAdapter: DeviceAdapter? = null

    private var verifyController: PhoneVerifyCodeNewController? = null
    /**
     * This flag is set only by the getVerifyData observer. It stops onVerify from submitting a
     * code before any verify data has arrived.
     */
    private var hasPendingVerify = false

    private lateinit var binding: ActivityLoginDeviceManagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginDeviceManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindowStyle { }
        initViews()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        verifyController?.release()
    }

    override fun onPause() {
        super.onPause()
        // The controller is inactive while the activity is paused and is switched back on in
        // onResume.
        verifyController?.setActive(false)
    }

    override fun onResume() {
        super.onResume()
        verifyController?.setActive(true)
    }

    override fun onBackPressed() {
        handleBack()
    }

    private fun handleBack() {
        // Types 2 and 3 are the verification stage. Back returns to type 0 instead of closing the
        // screen.
        when (binding.verifyCodeView.mVerifyCodeType) {
            2, 3 -> {
                verifyController?.setVerifyCodeType(0)
                updateVerifyHeader()
                return
            }
            else -> {
                finish()
            }
        }
    }

    private fun onBackButtonClicked(view: View) {
        handleBack()
    }

    private fun setupVerifyController() {
        verifyController = PhoneVerifyCodeNewController(binding.verifyCodeView)
        val account =
            AccountInfo(AppSession.getBanner(), ParseUtil.toInt(""), "remove_login_device")
        verifyController?.setAccountInfo(account)
        verifyController?.setCallback(object : PhoneVerifyCodeNewController.Callback {
            override fun onPhoneAuthRequired() {
                ToastUtil.show(resources.getString(R.string.dm_account_phone_auth))
            }

            override fun onSendCode(phoneNumber: String?, inputCode: String?) {
                viewModel.sendVerifyCode(AppSession.getBanner(), AppSession.getCountryCode())
            }

            override fun onVerify(inputMsg: String?, inputCode: String?) {
                // Without pending verify data, only a notice is shown. A null input code is
                // submitted as an empty string.
                if (hasPendingVerify) {
                    viewModel.submitVerifyCode(inputCode ?: "")
                } else {
                    ToastUtil.showNotice(resources.getString(R.string.dm_verify_none))
                }
            }
        })
    }

    private fun setupRecyclerView() {
        binding.deviceList.visibility = View.VISIBLE
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        binding.deviceList.layoutManager = layoutManager
        deviceAdapter = DeviceAdapter()
        binding.deviceList.adapter = deviceAdapter
    }

    private fun initViews() {
        setupVerifyController()
        verifyController?.setVerifyCodeType(0)
        updateVerifyHeader()
        verifyController?.release()
        binding.back.setOnClickListener {
            onBackButtonClicked(
                it
            )
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            bindOwner(this@LoginDeviceManagerActivity)
            loadDeviceList(this@LoginDeviceManagerActivity)
            getDeviceListData().observe(
                this@LoginDeviceManagerActivity
            ) { resultList ->
                verifyController?.setVerifyCodeType(-1)
                updateVerifyHeader()
                // This runs on every list emission, so each emission replaces the previous adapter
                // and any rows removed from it.
                setupRecyclerView()
                val devices: MutableList<LoginDeviceJson> = mutableListOf()
                // A placeholder for this device built from its id and model. contains and indexOf
                // use LoginDeviceJson equality to decide whether a server entry is this device.
                val currentDevice = LoginDeviceJson()
                currentDevice.did = AuthManager.getDeviceId()
                currentDevice.model = Build.MODEL
                val deviceList = resultList?.list
                if (!deviceList.isNullOrEmpty()) {
                    devices.addAll(deviceList)
                    // 将本机登录设备移至第一条
                    if (!devices.contains(currentDevice)) {
                        devices.add(0, currentDevice)
                    } else {
                        // For example, [A, B, Cur] gives index 2 and becomes [Cur, A, B]. At index
                        // 0 the list is already in order and stays unchanged.
                        val index = devices.indexOf(currentDevice)
                        if (index > 0) {
                            val current = devices[index]
                            devices.removeAt(index)
                            devices.add(0, current)
                        }
                    }
                } else {
                    // A null or empty server list shows only the local placeholder.
                    devices.add(0, currentDevice)
                }
                deviceAdapter?.setDevices(devices)
            }
            getVerifyData().observe(
                this@LoginDeviceManagerActivity
            ) { responseJson ->
                hasPendingVerify = responseJson != null
                // A null emission clears the flag but leaves the type and header as they were.
                if (hasPendingVerify) {
                    verifyController?.setVerifyCodeType(2)
                    updateVerifyHeader()
                    responseJson?.let {
                        verifyController?.showVerifyInfo(responseJson)
                    }
                }
            }
            // Each id emitted here is removed from the current adapter through removeDeviceById.
            getRemovedDeviceData().observe(
                this@LoginDeviceManagerActivity
            ) { deviceId ->
                deviceAdapter?.removeDeviceById(deviceId)
            }
        }
    }

    private fun updateVerifyHeader() {
        val type = binding.verifyCodeView.mVerifyCodeType
        val viewItem = binding.headView
        viewItem.setTitleText("登录设备管理")
        // Any other type value gets an empty hint.
        viewItem.setHintText(when (type) {
            -1 -> "若发现非本人的设备，请及时移除"
            0 -> "验证手机号后才可操作哦"
            2, 3 -> "账号验证"
            else -> ""
        })
        when (type) {
            // The expandable hint appears only during verification and is hidden for every other
            // type.
            2, 3 -> {
                viewItem.setHintExpandVisibility(View.VISIBLE)
                viewItem.setHintExpandText(viewItem.buildExpandText())
            }
            else -> {
                viewItem.setHintExpandVisibility(View.GONE)
            }
        }
        // The list is visible only in type -1, so during verification or before the list loads it
        // stays hidden.
        binding.deviceList.visibility = if (type == -1) View.VISIBLE else View.GONE
    }
}
