/*
 * Immutable set of six display strings, one of them a backdrop URL, with a DEFAULT whose texts ask
 * for an activation code; equals, hashCode and toString cover all six fields in declaration order.
 */
package app.config;

import G.DrawableUtils;
import s.ToStringHelper;

public final class RechargeConfig {
    public final String backdropUrl;
    public final String title;
    public final String subtitle;
    public final String instruction;
    public final String ctaLabel;
    public final String supportLabel;

    /**
     * The default leaves backdropUrl and supportLabel empty and fills the four other texts.
     */
    public static final RechargeConfig DEFAULT = new RechargeConfig("", "Ative seu acesso", "Rápido e fácil", "Insira o código de ativação para liberar ou renovar seu acesso. Se precisar de ajuda, fale com o seu ponto de venda.", "Ativar", "");

    public RechargeConfig(String backdropUrl, String title, String subtitle, String instruction, String ctaLabel, String supportLabel) {
        // Only title, instruction and ctaLabel are null-checked; the other three are stored as
        // given.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(instruction, "instruction");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctaLabel, "ctaLabel");
        this.backdropUrl = backdropUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.instruction = instruction;
        this.ctaLabel = ctaLabel;
        this.supportLabel = supportLabel;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RechargeConfig)) {
            return false;
        }
        RechargeConfig config = (RechargeConfig) other;
        // Every field is compared, so configs that differ only in supportLabel are unequal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.backdropUrl, config.backdropUrl) && kotlin.jvm.internal.Intrinsics.areEqual(this.title, config.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.subtitle, config.subtitle) && kotlin.jvm.internal.Intrinsics.areEqual(this.instruction, config.instruction) && kotlin.jvm.internal.Intrinsics.areEqual(this.ctaLabel, config.ctaLabel) && kotlin.jvm.internal.Intrinsics.areEqual(this.supportLabel, config.supportLabel);
    }

    @Override
    public int hashCode() {
        // Starts from backdropUrl's hash times 31, folds in title, subtitle, instruction and
        // ctaLabel in that order through DrawableUtils.combineHash with the argument 31, then adds
        // supportLabel's hash.
        return this.supportLabel.hashCode() + DrawableUtils.combineHash(DrawableUtils.combineHash(DrawableUtils.combineHash(DrawableUtils.combineHash(this.backdropUrl.hashCode() * 31, 31, this.title), 31, this.subtitle), 31, this.instruction), 31, this.ctaLabel);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RechargeConfig(backdropUrl=");
        // Fields are appended in declaration order, as in RechargeConfig(backdropUrl=, title=...,
        // ...); the last one goes through ToStringHelper with the closing parenthesis.
        sb.append(this.backdropUrl).append(", title=").append(this.title).append(", subtitle=").append(this.subtitle).append(", instruction=").append(this.instruction).append(", ctaLabel=").append(this.ctaLabel).append(", supportLabel=");
        return ToStringHelper.appendValue(sb, this.supportLabel, ')');
    }
}
