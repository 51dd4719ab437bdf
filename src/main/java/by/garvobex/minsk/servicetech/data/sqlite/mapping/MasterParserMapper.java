/*
 * Builds a MasterParser from stored machine-match rows and their field rows, with one DexRuleSet
 * per match. Each set holds a Rule for every known field, plus the machine name, the id string and
 * the rule that locates the machine id. Field rows are grouped once by their match id at
 * construction. map then visits the matches in input order, feeds each match's fields into a
 * single shared builder, builds, and recycles the builder before the next match.
 */
package by.garvobex.minsk.servicetech.data.sqlite.mapping;

import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.MachineFieldModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MachineMatchModel;
import by.garvobex.vendmax.hh.dex.DexRuleSet;
import by.garvobex.vendmax.hh.dex.MasterParser;
import by.garvobex.vendmax.hh.dex.Rule;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMultimap;

import java.util.Collection;
import java.util.LinkedList;

public class MasterParserMapper {
    private final Iterable<MachineMatchModel> mMachineMatchModels;
    /**
     * Multimap from match id to that match's field rows; a match id with no fields yields an empty
     * collection, so such a match gets only its machine identity.
     */
    private final ImmutableMultimap<Long, MachineFieldModel> mMachineFieldIndex;

    public MasterParserMapper(Iterable<MachineMatchModel> machineMatchModels,
                              Iterable<MachineFieldModel> machineFieldModels) {
        mMachineMatchModels = machineMatchModels;
        mMachineFieldIndex = FluentIterable.from(machineFieldModels)
                .index(new Function<MachineFieldModel, Long>() {
                    @Override
                    @NonNull
                    public Long apply(MachineFieldModel input) {
                        return input.getMatchId();
                    }
                });
    }

    public MasterParser map() {
        DexRuleSet.Builder builder = new DexRuleSet.Builder();
        Collection<DexRuleSet> dexRuleSets = new LinkedList<>();

        // The match list is iterated here, not at construction, so it must still be readable when
        // map is called; the rule sets keep this iteration order.
        for (MachineMatchModel match : mMachineMatchModels) {
            Iterable<MachineFieldModel> fields =  mMachineFieldIndex.get(match.getId());

            for (MachineFieldModel field : fields) {
                addRuleToBuilder(field, builder);
            }

            builder.setMachineName(match.getMachineName());
            builder.setMachineIdString(match.getMachineIdString());
            builder.setMachineId(new Rule(match.getLineName(), match.getPosition()));
            dexRuleSets.add(builder.build());
            // recycle is called after each build so that the same builder can be reused for the
            // next match.
            builder.recycle();
        }

        return new MasterParser(dexRuleSets);
    }

    private static void addRuleToBuilder(MachineFieldModel field, DexRuleSet.Builder builder) {
        final Rule rule;
        // A rule needs both a line name and a position; if either is absent, the field gets
        // Rule.EMPTY_RULE rather than being skipped.
        if (field.getLineName().isPresent() && field.getPosition().isPresent()) {
            rule = new Rule(field.getLineName().get(), field.getPosition().get());
        } else {
            rule = Rule.EMPTY_RULE;
        }
        switch (field.getFieldName()) {
            case COLUMN:
                builder.setColumn(rule);
                break;
            case CUM_VENDS:
                builder.setCumVends(rule);
                break;
            case PRICE:
                builder.setPrice(rule);
                break;
            case BILLS_TO_STACKER:
                builder.setBillsToStacker(rule);
                break;
            case TUBE_CASH:
                builder.setTubeCash(rule);
                break;
            case VEND_COUNT:
                builder.setVendCount(rule);
                break;
            case VENDED_CASH:
                builder.setVendedCash(rule);
                break;
            // Field names other than the seven handled above leave the builder unchanged.
            default:
                // Do nothing
                break;
        }
    }

    public static MasterParserMapper of(Iterable<MachineMatchModel> machineMatchModels,
                                        Iterable<MachineFieldModel> machineFieldModels) {
        return new MasterParserMapper(machineMatchModels, machineFieldModels);
    }
}
