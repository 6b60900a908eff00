package com.gd.ebridge.features.workflow

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.features.workflow.caseview.CaseFragment
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.local.Database
import com.gd.model.LoginType
import com.gd.model.entity.User
import com.gd.model.entity.workflow.CaseTemplateContent
import com.gd.model.entity.workflow.WorkflowCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A case stored in the local database opens on the case screen, as a case notification opens it. */
@RunWith(RobolectricTestRunner::class)
class CaseScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun storedCaseOpensOnTheCaseScreen() {
        val koin = GlobalContext.get()
        koin.get<UserManager>().parentUser.apply {
            userId = 1; deviceId = 5; loginType = LoginType.Standard; hasAuthenticated = true
        }
        val db = koin.get<Database>()
        // cases references users(userId) and caseTemplateContents(templateId): store the parents first.
        db.getUserDao().insert(User().apply { id = 1; deviceId = "5" })
        db.getCaseTemplateContentDao().insert(CaseTemplateContent().apply { id = 7; guid = "g"; revision = "1" })
        db.getCaseDao().insert(WorkflowCase().apply { serverCaseId = 42; userId = 1; templateId = 7 })

        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("caseId", 42L)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CaseFragment>().single()
        val deadline = System.currentTimeMillis() + 10_000
        while (fragment.viewModel.workflowCase.serverCaseId != 42L && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        val case = fragment.viewModel.workflowCase
        assertEquals(42L, case.serverCaseId)
        assertEquals(7L, case.templateId)
    }
}
