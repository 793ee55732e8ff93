/*
 * Builds a settings screen fragment: initView wires each row of the inflated layout to an action,
 * and nearly every action runs as the callback handed to loadInter. Rows open web pages or other
 * activities, toggle push, query a remote config for a newer version, or lead the user through
 * account cancellation and agreement revocation. Both destructive flows end by posting the shared
 * mResetAndExitTask on mHandler, which clears stored values and pops every activity three seconds
 * later. The update check runs in a coroutine kept in updateJob, and onDestroy cancels it and
 * unregisters from the EventBus that initView registered with.
 */
package com.tornetra.ghvlh.nnlpo

import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.fitckn.jelxmy.TGDBRFSJNK
import com.fitckn.jelxmy.TGDBRFSJNM
import com.fitckn.jelxmy.TGDBRFSJNR
import com.fitckn.jelxmy.TGDBRFSJNS
import com.fitckn.jelxmy.TGDBRFSJNX
import com.fitckn.jelxmy.TGDBRFSJNZ
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.fitckn.jelxmy.TGDBRFSJPB
import com.zenmetix.ivilo.TGDBRFSJJI
import com.zenmetix.ivilo.TGDBRFSJJL
import com.zenmetix.ivilo.TGDBRFSJJN
import com.google.gson.Gson
import com.gardedor.vxfkvsy.TGDBRFSJHQ
import com.gardedor.vxfkvsy.TGDBRFSJHR
import com.gardedor.vxfkvsy.TGDBRFSJHS
import com.imzjvzn.pbspl.TGDBRFSJJH
import com.obravel.dwpb.TGDBRFSJJV
import com.obravel.dwpb.click
import com.obravel.dwpb.loadInter
import com.obravel.dwpb.loadNative
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKE
import com.tornetra.ghvlh.znro.TGDBRFSJNB
import com.umeng.analytics.MobclickAgent
import com.wd.transmit.sjhjzj.R
import com.ymmsxus.vvnn.TGDBRFSJHE

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class TGDBRFSJKZ : TGDBRFSJKE() {
    private var manufacturer: String? = null
    internal var versionDialog: TGDBRFSJJI? = null

    internal val mHandler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper 3000 ms after either confirmation. Its first step drops every
     * pending callback on mHandler, so if both flows posted it, say at 0 ms and 1000 ms, the run
     * at 3000 ms removes the copy due at 4000 ms and the reset happens once.
     */
    internal val mResetAndExitTask = Runnable {
        mHandler.removeCallbacksAndMessages(null)
        // Stored values are reset before the activities are popped, so the permission value,
        // city_manager and the agreement flag are already cleared when the screens close.
        TGDBRFSJNK.setLong("permission", 0)
        TGDBRFSJNK.set("city_manager", "")
        TGDBRFSJJV.saveAgreement(false)//注销协议
        PlateInsideActivityUtil.getInstance().popAllActivity()
    }
    /**
     * Cached dialogs: each is built on first use and reused on later clicks, with its listener set
     * again every time it is shown.
     */
    internal var unRegistAccountDialog: TGDBRFSJJN? = null
    private var unRegistAccountDialogTwo: TGDBRFSJJN? = null
    internal var deleteUserDialog: TGDBRFSJJL? = null

    /**
     * initView sets isFirst4 to true, so only the first resume after the view is built clears the
     * flag and loads the native content into the srpzg container; later resumes skip it until
     * initView runs again.
     */
    override fun onResume() {
        super.onResume()
        if (TGDBRFSJNK.getBoolean("isFirst4")) {
            TGDBRFSJNK.set("isFirst4", false)
            loadNative(requireActivity(), requireView().findViewById<FrameLayout>(R.id.srpzg))
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.zqyatvz_vsyi_cxezak
    }

    override fun initData() {

    }

    override fun initView() {
        TGDBRFSJNK.set("isFirst4", true)
        // Paired with the unregister in onDestroy; the empty onEvent subscriber further down is
        // what lets EventBus accept this class as a subscriber.
        EventBus.getDefault().register(this)
        manufacturer = TGDBRFSJPB.getManufacturer()
        TGDBRFSJOJ.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.zpsptbu_auat))
        // The atisw_ukorudn row is shown only when this task call with id 5 returns true;
        // otherwise it is removed from the layout with GONE.
        if (BasisTask.exeTaskEventResultBoolen(null, 5))
            requireView().findViewById<RelativeLayout>(R.id.atisw_ukorudn).visibility = View.VISIBLE
        else
            requireView().findViewById<RelativeLayout>(R.id.atisw_ukorudn).visibility = View.GONE
        //消息推送
        requireView().findViewById<ImageButton>(R.id.ievobko_gqmvuyj).isSelected = TGDBRFSJJH.getInstance().push
        // loadInter gets an empty callback here, so the toggle does not wait on it: the selected
        // state flips at once and the new value is written through setPush, e.g. a selected button
        // becomes unselected and push is saved as false.
        requireView().findViewById<ImageButton>(R.id.ievobko_gqmvuyj).click {
            loadInter(requireActivity()) {}
            requireView().findViewById<ImageButton>(R.id.ievobko_gqmvuyj).isSelected = !requireView().findViewById<ImageButton>(R.id.ievobko_gqmvuyj).isSelected
            TGDBRFSJJH.getInstance().setPush(requireView().findViewById<ImageButton>(R.id.ievobko_gqmvuyj).isSelected)
        }
        //隐私政策
        TGDBRFSJNZ.doubleClick(requireView().findViewById<RelativeLayout>(R.id.wlndgr_vriypnj), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                // The analytics event is logged before loadInter is called, so it is counted on
                // every click, independent of the loadInter callback.
                MobclickAgent.onEvent(requireActivity(), "ysxy")
                loadInter(requireActivity()) {
                    TGDBRFSJNB.showWeb1(requireActivity(), "privacy_agreement", "隐私协议")
                }
            }
        })
        //ICP备案
        requireView().findViewById<TextView>(R.id.dbtha_xqtumit).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        TGDBRFSJNZ.doubleClick(requireView().findViewById<TextView>(R.id.dbtha_xqtumit), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    TGDBRFSJNB.showWeb1(requireActivity(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案", 1)
                }
            }
        })
        TGDBRFSJNZ.doubleClick(requireView().findViewById<RelativeLayout>(R.id.yjvi_xjupfk), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    AnkoInternals.internalStartActivity(requireActivity(), TGDBRFSJFZ::class.java, emptyArray())
                }
            }
        })
        TGDBRFSJNZ.doubleClick(requireView().findViewById<RelativeLayout>(R.id.atisw_ukorudn), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    AnkoInternals.internalStartActivity(requireActivity(), TGDBRFSJGE::class.java, emptyArray())
                }
            }
        })
        //版本更新
        TGDBRFSJNZ.doubleClick(requireView().findViewById<RelativeLayout>(R.id.xgedic_uupersc), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    // The request asks for the config entry stored under version_message_info for
                    // this app source and the current channel.
                    val configRequest = TGDBRFSJHQ()
                    configRequest.appSource = "sjhjzj"
                    configRequest.channelName = TGDBRFSJNS.getChannel(requireActivity())
                    configRequest.configKey = "version_message_info"

                    // The job runs on the main dispatcher and is kept in updateJob so onDestroy
                    // can cancel it; each click replaces the reference, so only the newest job is
                    // the one cancelled there.
                    updateJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val versionBean = TGDBRFSJHE(2).service.getUpdate(configRequest)
                            // Every outcome without an update shows the same "latest version"
                            // toast, including a non-200 code, empty data, a status other than 1
                            // and any thrown exception other than the job's cancellation.
                            if (versionBean.code != 200) {
                                TGDBRFSJNM.showShort("您已是最新版本")
                                return@launch
                            }
                            if (versionBean.data == null || versionBean.data!!.configValue.isNullOrEmpty()) {
                                TGDBRFSJNM.showShort("您已是最新版本")
                                return@launch
                            }
                            // The configValue JSON is parsed before the status check, so a
                            // malformed payload throws into the generic catch even when its status
                            // would have been rejected anyway.
                            val versionModel = Gson().fromJson(versionBean.data!!.configValue, TGDBRFSJHR::class.java)
                            if (versionBean.data!!.status != 1) {
                                TGDBRFSJNM.showShort("您已是最新版本")
                                return@launch
                            }
                            // A null model or a missing versionId ends the check silently, with no
                            // toast, unlike every other no-update path.
                            if (versionModel == null) {
                                return@launch
                            }
                            if (versionModel.versionId == null) {
                                return@launch
                            }

                            val serverVersionStr = versionModel.versionId!!
                            val appVersionStr = TGDBRFSJNR.getAppVersionName()
                            // The dialog is built and kept in versionDialog only when isUpdata
                            // returns true for the installed version name against the server
                            // versionId; versionBody, downloadUrl and mustUpdate are asserted
                            // non-null when it is built.
                            val isUpdata = TGDBRFSJNX.isUpdata(appVersionStr, serverVersionStr)
                            if (isUpdata) {
                                versionDialog = TGDBRFSJJI(requireActivity(), serverVersionStr, versionModel.versionBody!!,
                                        versionModel.downloadUrl!!, versionModel.mustUpdate!!)
                                versionDialog!!.show()
                            } else {
                                TGDBRFSJNM.showShort("您已是最新版本")
                            }
                        } catch (e: CancellationException) {
                            // Cancellation from onDestroy is rethrown so the coroutine ends as
                            // cancelled and no toast appears for a screen that is being destroyed.
                            throw e
                        } catch (e: Exception) {
                            TGDBRFSJNM.showShort("您已是最新版本")
                        }
                    }
                }
            }
        })
        TGDBRFSJNZ.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ojgj_pkik), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    AnkoInternals.internalStartActivity(requireActivity(), TGDBRFSJGA::class.java, emptyArray())
                }
            }
        })
        TGDBRFSJNZ.doubleClick(requireView().findViewById<RelativeLayout>(R.id.nhvnnwg), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "yhxy")
                loadInter(requireActivity()) {
                    TGDBRFSJNB.showWeb1(requireActivity(), "user_agreement", "用户协议")
                }
            }
        }, 1)
        TGDBRFSJNZ.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rohb_ghkof), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    TGDBRFSJNB.showWeb1(requireActivity(), "sdk_list_agreement", "第三方SDK列表")
                }
            }
        })
        TGDBRFSJNZ.doubleClick(requireView().findViewById<RelativeLayout>(R.id.nfwhumc_ibxzln), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    TGDBRFSJNB.showWeb1(requireActivity(), "detailed_list_agreement", "收集个人信息明示清单")
                }
            }
        })
        // The cancellation row is hidden when the channel name starts with the prefix checked
        // here, and shown for every other channel.
        requireView().findViewById<RelativeLayout>(R.id.fledsnn).visibility = if (TGDBRFSJNS.getChannel(requireActivity()).startsWith("vivo")) View.GONE else View.VISIBLE

        //申请注销
        TGDBRFSJNZ.doubleClick(requireView().findViewById<RelativeLayout>(R.id.fledsnn), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    // Two-step flow: agreeing in this type-0 dialog opens the type-1 dialog from
                    // showUnRegistAccoutTwo, and only agreeing there schedules the reset.
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = TGDBRFSJJN(requireActivity(), 0)
                    }
                    unRegistAccountDialog!!.setSurekListen(object : TGDBRFSJJN.OnClickListen {
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialog!!.show()
                }
            }
        })
        TGDBRFSJNZ.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ljsf_xhqe), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    if (deleteUserDialog == null)
                        deleteUserDialog = TGDBRFSJJL(requireActivity())
                    deleteUserDialog!!.setSureListen(object : TGDBRFSJJL.OnClickListen {
                        override fun onClickSure() {
                            // Unlike account cancellation, revoking the agreement needs a single
                            // confirmation before the reset is scheduled 3000 ms later.
                            Toast.makeText(requireActivity(), "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                            mHandler.postDelayed(mResetAndExitTask, 3000)
                        }
                    })
                    deleteUserDialog!!.show()
                }
            }
        })
    }

    internal var updateJob: Job? = null

    /**
     * Second step of account cancellation; its agree action shows a toast and posts
     * mResetAndExitTask with the same 3000 ms delay as the revoke flow.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = TGDBRFSJJN(requireActivity(), 1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : TGDBRFSJJN.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                mHandler.postDelayed(mResetAndExitTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    /**
     * Has no body; it only gives the registration in initView a subscriber method for this event
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TGDBRFSJHS) {
    }

    /**
     * Cancelling updateJob here stops a running update check, so it does not go on to show a toast
     * or dialog after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        updateJob?.cancel()
    }


}
