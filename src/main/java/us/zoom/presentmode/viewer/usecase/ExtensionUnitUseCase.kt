/*
 * Pushes extension-unit size, position and relative user id into the first ButtonSize render unit
 * held by the render info repository, reacting to events from ExtensionUnitHandler. Each handler
 * logs, then calls updateRelativeUserId, updateUnitSize or both, and these look the controller up
 * again on every call, so they do nothing while no such unit is registered. A template-reloading
 * flag kept in the extension repository is set by onTemplateReloading and cleared by
 * onTemplateReloaded. While it is set, watermark position changes skip the size update. Size
 * updates go through one lazily built ExtensionUnitSizeHelper that collects the values before
 * applyTo writes them into the render unit.
 */
package us.zoom.presentmode.viewer.usecase

import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.presentmode.viewer.render.combine.CombineRenderer
import us.zoom.presentmode.viewer.repository.RenderInfoRepository
import us.zoom.proguard.ExtensionUnitHandler
import us.zoom.proguard.ExtensionUnitRepository
import us.zoom.proguard.ExtensionUnitSizeHelper
import us.zoom.proguard.LogFormat
import us.zoom.proguard.Logger2
import us.zoom.proguard.RenderUnitType

class ExtensionUnitUseCase(
  private val extensionUnitRepository: ExtensionUnitRepository,
  private val renderInfoRepository: RenderInfoRepository
) : ExtensionUnitHandler {
    
    private fun findRenderUnit(): ZmBaseRenderUnit? {
    return findRenderer()?.getRenderUnit() as? ZmBaseRenderUnit
  }
     
  private fun findRenderer(): CombineRenderer.Controller? {
    // Only the first ButtonSize unit is considered; if it is not a CombineRenderer.Controller the
    // result is null and every caller becomes a no-op.
    return renderInfoRepository.getRenderUnits(RenderUnitType.ButtonSize).firstOrNull()
      as? CombineRenderer.Controller
  }

     /**
      * Built without locking on first access and then reused for every later size update.
      */
     private val extensionUnitSizeHelper = lazy(LazyThreadSafetyMode.NONE) {
    ExtensionUnitSizeHelper()
  }
    
  private val sizeHelper: ExtensionUnitSizeHelper by extensionUnitSizeHelper
    
  private fun updateRelativeUserId() {
    findRenderer()?.let { controller ->
        val userId = extensionUnitRepository.getRelativeUserId()
        Logger2.e(TAG, LogFormat.concat("[updateExtensionRelativeUserId] id:", userId))
        controller.setRelativeUserId(userId)
    }
  }
    
     private fun updateUnitSize() {
    // The repository gate is checked before the render unit lookup, so a refused update never
    // touches the renderer.
    if (!extensionUnitRepository.canUpdateUnitSize()) {
        Logger2.e(TAG, "[updateExtensionUnitSize] ignore")
        return
    }
    val renderUnit = findRenderUnit() ?: return
    Logger2.e(TAG, "[updateExtensionUnitSize]")
    sizeHelper.apply {
        setExtensionSize(extensionUnitRepository.getExtensionSize())
        // With no share data size, setShareDataSize is skipped and applyTo runs with whatever the
        // reused helper already holds.
        renderInfoRepository.getShareDataSize()?.let { 
            setShareDataSize(it) 
        }
        setExtensionPosition(extensionUnitRepository.getExtensionPosition())
        applyTo(renderUnit)
    }
  }

  override fun onWaterMarkUnitPositionChanged() {
    Logger2.debug(TAG, "[onWaterMarkUnitPositionChanged]")
    // During a template reload watermark moves are dropped; onTemplateReloaded clears the flag but
    // refreshes only the user id, not the size.
    if (!extensionUnitRepository.isTemplateReloading()) {
      updateUnitSize()
    }
  }

  override fun onShareDataSizeChanged() {
    Logger2.debug(TAG, "[onShareDataSizeChanged]")
    // The relative user id is refreshed before the size is applied.
    updateRelativeUserId()
    updateUnitSize()
  }

  override fun onTemplateReloaded() {
    Logger2.debug(TAG, "[onTemplateReloaded]")
    extensionUnitRepository.setTemplateReloading(false)
    updateRelativeUserId()
  }

  override fun onTemplateReloading() {
    Logger2.debug(TAG, "[onTemplateReloading]")
      extensionUnitRepository.setTemplateReloading(true)
  }

     override fun onUserZoomShareUnit() {
    Logger2.debug(TAG, "[onUserZoomShareUnit]")
    updateUnitSize()
  }

     override fun refreshExtension() {
    Logger2.debug(TAG, "[refreshExtension]")
    findRenderer()?.refresh()
  }

  companion object {
    private const val TAG = "ExtensionUnitUseCase"
  }
}
