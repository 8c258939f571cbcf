package tv.eagle.ott

import app.config.RechargeConfig

// The activation texts of RechargeConfig under the getter names ActivationActivity reads.
fun RechargeConfig.getBackdropUrl(): String = backdropUrl
fun RechargeConfig.getTitle(): String = title
fun RechargeConfig.getSubtitle(): String = subtitle
fun RechargeConfig.getInstruction(): String = instruction
fun RechargeConfig.getCtaLabel(): String = ctaLabel
