package me.pelratro.Sheath;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Sheath extends JavaPlugin implements Listener{
	//What to do when the plugin is enabled
	@Override
	public void onEnable(){
		getLogger().info("<>>Sheath has been enabled<<>");
		getServer().getPluginManager().registerEvents(this, this);
		getConfig().options().copyDefaults();
	}
	//What to do when the plugin is disabled
	@Override
	public void onDisable(){
		getLogger().info("<>>Sheath has been diabled<<>");
		// Stored items live in the config, so saving here keeps sheathed items across a restart.
		saveConfig();
	}	
	//Unsheath an item when sneaking and right clicking a block with an empty hand
	@EventHandler
	public void onUnsheathInteract(PlayerInteractEvent event){
		Player p = event.getPlayer();
		PlayerInventory pi = p.getInventory();
		
		boolean empty = false;
		if(pi.getHelmet()==null)empty = true;
		
		// Checking empty first short-circuits the getHelmet() call when there is no helmet.
		// ItemStack.equals also compares amount, so only a single worn lever counts as a sheath
		// marker. hasItem() being false means the hand is empty.
		if(p.hasPermission("sheath.use") && event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && p.isSneaking() && empty == false
				&& pi.getHelmet().equals(new ItemStack(Material.LEVER,1)) && event.hasItem() == false){
			pi.setHelmet(new ItemStack(Material.AIR));
			pi.setItemInHand(getConfig().getItemStack(p.getName()));
			// The entry is cleared once the item is back in hand, so the same item cannot be
			// restored a second time.
			getConfig().set(p.getName(), null);
		}		
	}	
	//Sheathes an item when sneaking and left clicking a block
	@EventHandler
	public void onSheathInteract(PlayerInteractEvent event){
		Player p = event.getPlayer();
	
		PlayerInventory pi = p.getInventory();
		boolean empty = false;
		if(pi.getHelmet()==null)empty = true;
		
		if(p.hasPermission("sheath.use") && event.getAction().equals(Action.LEFT_CLICK_BLOCK) && p.isSneaking() && p.hasPermission("sheath.use")){
			//Wearing a helmet: nothing is done
			if(empty == false && 
					(pi.getHelmet().getType().equals(Material.LEATHER_HELMET)||pi.getHelmet().getType().equals(Material.IRON_HELMET) ||
					pi.getHelmet().getType().equals(Material.GOLD_HELMET)||pi.getHelmet().getType().equals(Material.DIAMOND_HELMET)||
					pi.getHelmet().getType().equals(Material.CHAINMAIL_HELMET))){
			}
			// Sheathing only happens with an empty helmet slot. While the lever is worn, this is
			// skipped, so the stored entry is never overwritten.
			if(empty){
				//Only swords can be sheathed, which also keeps air from being sheathed
				if(p.getItemInHand().getType().equals(Material.WOOD_SWORD)||p.getItemInHand().getType().equals(Material.STONE_SWORD) ||
						p.getItemInHand().getType().equals(Material.IRON_SWORD)||p.getItemInHand().getType().equals(Material.GOLD_SWORD)||
						p.getItemInHand().getType().equals(Material.DIAMOND_SWORD)){
					// The lever in the helmet slot is the marker the unsheath, death and click
					// handlers look for. It signals that a stored item exists under this player's
					// name.
					pi.setHelmet(new ItemStack(Material.LEVER));
					// The item must be saved before the hand is cleared on the next line, or air
					// would be stored. The key is the player name, and the quiver handlers use the
					// same key. Only one sword or bow can be stored at a time, because storing
					// requires an empty helmet slot.
					getConfig().set(p.getName(), p.getItemInHand());
					p.setItemInHand(new ItemStack(Material.AIR));
				}
				else if(p.getItemInHand().getType().equals(Material.WOOD_AXE)||p.getItemInHand().getType().equals(Material.STONE_AXE) ||
						p.getItemInHand().getType().equals(Material.IRON_AXE)||p.getItemInHand().getType().equals(Material.DIAMOND_AXE)||
						p.getItemInHand().getType().equals(Material.GOLD_AXE))
				{
				// Axes get a message. Any other non-sword item is ignored without a reply.
				p.sendMessage("This weapon cannot be sheathed");
				}
			}
		}		
	}
	
	//Controls death with a weapon sheathed
	@EventHandler
	public void onPlayerDeathEvent(PlayerDeathEvent event){
		Player p = event.getEntity();
		PlayerInventory pi = p.getInventory();
		// Changing this list changes what the player actually drops on death.
		List<ItemStack> drops = event.getDrops();
		
		//If the player had a lever or torch among the drops while dying, remove 1 of them in the same place and add the stored weapon
		if(pi.getHelmet()!=null && (pi.getHelmet().equals(new ItemStack(Material.LEVER, 1))||pi.getHelmet().equals(new ItemStack(Material.TORCH, 1))) && drops.contains(pi.getHelmet())){
			Material marker = pi.getHelmet().getType();
			int amount = drops.get(drops.lastIndexOf(new ItemStack(marker))).getAmount();
			//check if we need to delete the marker
			if(amount > 1){
				drops.set(drops.lastIndexOf(new ItemStack(marker)), drops.get(drops.lastIndexOf(new ItemStack(marker, (amount-1)))));
			}
			else drops.set(drops.lastIndexOf(new ItemStack(marker)), new ItemStack(Material.AIR));
			
			//Add the sheathed weapon to the drops
			drops.add(getConfig().getItemStack(p.getName()));
			// Clearing the entry keeps the item from being restored after it has already been
			// dropped.
			getConfig().set(p.getName(), null);
		}
	}
	
	//Sheathes or unsheathes a weapon via commands
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("sheath")||cmd.getName().equalsIgnoreCase("s")){
			if(sender instanceof Player){
				Player p = (Player)sender;
				PlayerInventory pi = p.getInventory();
				boolean empty = false;
				if(pi.getHelmet()==null)empty = true;
				
				if(p.hasPermission("sheath.use")){
					//If there is a helmet equiped
					if(empty == false){
						//Wearing the lever
						if(pi.getHelmet().equals(new ItemStack(Material.LEVER,1)) && pi.getItemInHand().getType().equals(Material.AIR)){						
							pi.setHelmet(new ItemStack(Material.AIR));
							pi.setItemInHand(getConfig().getItemStack(p.getName()));
							getConfig().set(p.getName(), null);
							return true;
						}				
						//Wearing a helmet
						else if(pi.getHelmet().getType().equals(Material.LEATHER_HELMET)||pi.getHelmet().getType().equals(Material.IRON_HELMET) ||
								pi.getHelmet().getType().equals(Material.GOLD_HELMET) ||pi.getHelmet().getType().equals(Material.DIAMOND_HELMET)||
								pi.getHelmet().getType().equals(Material.CHAINMAIL_HELMET)){
							p.sendMessage("You can't sheath a weapon while wearing a helmet, trust me, it makes sense if you don't think about it");
							return true;
						}
					}
					//If there is no helmet equiped
					if(empty){						
						//Do not sheath non-weapon items
						if(p.getItemInHand().getType().equals(Material.WOOD_SWORD)||p.getItemInHand().getType().equals(Material.STONE_SWORD) ||
								p.getItemInHand().getType().equals(Material.IRON_SWORD)||p.getItemInHand().getType().equals(Material.GOLD_SWORD)||
								p.getItemInHand().getType().equals(Material.DIAMOND_SWORD)){
							pi.setHelmet(new ItemStack(Material.LEVER));
							getConfig().set(p.getName(), p.getItemInHand());
							p.setItemInHand(new ItemStack(Material.AIR));
							return true;
						}
						else{
							p.sendMessage("This item cannot be sheathed");
							return true;
						}
					}
				}
				else{
					p.sendMessage("You don't have permission to sheath weapons.");
					return true;
				}
			}
		}
		else return onQuiverCommand(sender, cmd, label, args);
		// Returning false makes Bukkit show the command's usage message, for example to a sender
		// that is not a player.
		return false;
	}
	//Turns the lever in an armor slot back into the sheathed item when clicked
	@EventHandler
	public void onLeverClick(InventoryClickEvent event){
		// Only a single lever in an armor slot matches. The clicked stack is then turned into the
		// stored item in place.
		if(event.getSlotType().equals(InventoryType.SlotType.ARMOR)&&new ItemStack(Material.LEVER).equals(event.getCurrentItem())){
				String name = event.getWhoClicked().getName();
				ItemStack stored = getConfig().getItemStack(name);
				if(stored != null){
					// Type, data, meta, durability and enchantments are copied one at a time onto
					// the existing stack.
					event.getCurrentItem().setType(stored.getType());
					event.getCurrentItem().setData(stored.getData());
					event.getCurrentItem().setItemMeta(stored.getItemMeta());
					event.getCurrentItem().setDurability(stored.getDurability());
					event.getCurrentItem().addUnsafeEnchantments(stored.getEnchantments());
					// The entry is removed so that a later click on another lever cannot create a
					// second copy.
					getConfig().set(name, null);
				}
		}
	}
	
//Bow Quiver
	//Quiver or unquiver a bow using /quiver or /q command
			public boolean onQuiverCommand(CommandSender sender, Command cmd, String label, String[] args){
				if(cmd.getName().equalsIgnoreCase("quiver")||cmd.getName().equalsIgnoreCase("q")){
					// Senders that are not players fall through to the final return false.
					if(sender instanceof Player){
						Player p = (Player)sender;
						PlayerInventory pi = p.getInventory();
						boolean empty = false;
						if(pi.getHelmet()==null)empty = true;
						
						if(p.hasPermission("quiver.use")){
							//If there is a helmet equiped
							if(empty == false){
								//Wearing the torch
								if(pi.getHelmet().equals(new ItemStack(Material.TORCH,1)) && pi.getItemInHand().getType().equals(Material.AIR)){						
									pi.setHelmet(new ItemStack(Material.AIR));
									pi.setItemInHand(getConfig().getItemStack(p.getName()));
									getConfig().set(p.getName(), null);
									return true;
								}				
								//Wearing a helmet
								else if(pi.getHelmet().getType().equals(Material.LEATHER_HELMET)||pi.getHelmet().getType().equals(Material.IRON_HELMET) ||
										pi.getHelmet().getType().equals(Material.GOLD_HELMET) ||pi.getHelmet().getType().equals(Material.DIAMOND_HELMET)||
										pi.getHelmet().getType().equals(Material.CHAINMAIL_HELMET)){
									p.sendMessage("You can't sheath a weapon while wearing a helmet, trust me, it makes sense if you don't think about it");
									return true;
								}
							}
							//If there is no helmet equiped
							if(empty){						
								//Only bows can be quivered
								if(p.getItemInHand().getType().equals(Material.BOW)){
									// The torch is the marker the unquiver and click handlers look
									// for.
									pi.setHelmet(new ItemStack(Material.TORCH));
									// This shares the player-name key with the sword handlers. The
									// empty-helmet rule keeps a bow and a sword from being stored
									// at once.
									getConfig().set(p.getName(), p.getItemInHand());
									p.setItemInHand(new ItemStack(Material.AIR));
									return true;
								}
								else{
									p.sendMessage("This is not a bow!");
									return true;
								}
							}
						}
						else{
							p.sendMessage("You don't have permission to quiver a bow.");
							return true;
						}
					}
				}
				else return false;
				return false;
			}
		//Unquiver a bow when sneaking and right clicking a block with an empty hand
			@EventHandler
			public void onUnquiverInteract(PlayerInteractEvent event){
				Player p = event.getPlayer();
				PlayerInventory pi = p.getInventory();
				
				boolean empty = false;
				if(pi.getHelmet()==null)empty = true;
				
				if(p.hasPermission("quiver.use") && event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && p.isSneaking() && empty == false
						&& pi.getHelmet().equals(new ItemStack(Material.TORCH,1)) && event.hasItem() == false){
					pi.setHelmet(new ItemStack(Material.AIR));
					pi.setItemInHand(getConfig().getItemStack(p.getName()));
					getConfig().set(p.getName(), null);
				}		
			}	
			
			//Quiver a bow when sneaking and left clicking a block
					@EventHandler
					public void onQuiverInteract(PlayerInteractEvent event){
						Player p = event.getPlayer();
					
						PlayerInventory pi = p.getInventory();
						boolean empty = false;
						if(pi.getHelmet()==null)empty = true;
						
						if(p.hasPermission("quiver.use") && event.getAction().equals(Action.LEFT_CLICK_BLOCK) && p.isSneaking() && p.hasPermission("quiver.use")){
							//Wearing a helmet: nothing is done
							if(empty == false && 
									(pi.getHelmet().getType().equals(Material.LEATHER_HELMET)||pi.getHelmet().getType().equals(Material.IRON_HELMET) ||
									pi.getHelmet().getType().equals(Material.GOLD_HELMET)||pi.getHelmet().getType().equals(Material.DIAMOND_HELMET)||
									pi.getHelmet().getType().equals(Material.CHAINMAIL_HELMET))){
							}
							if(empty){
								//Only bows can be quivered, which also keeps air from being quivered
								if(p.getItemInHand().getType().equals(Material.BOW)){
									pi.setHelmet(new ItemStack(Material.TORCH));
									getConfig().set(p.getName(), p.getItemInHand());
									// The bow must already be saved to the config before the hand
									// is replaced with air.
									p.setItemInHand(new ItemStack(Material.AIR));
								}
								else if(p.getItemInHand().getType().equals(Material.WOOD_AXE)||p.getItemInHand().getType().equals(Material.STONE_AXE) ||
												p.getItemInHand().getType().equals(Material.IRON_AXE)||p.getItemInHand().getType().equals(Material.DIAMOND_AXE)||
												p.getItemInHand().getType().equals(Material.GOLD_AXE))
										{
										}
							}
						}		
					}		

			//Turns the torch in an armor slot back into the quivered bow when clicked
			@EventHandler
			public void onTorchClick(InventoryClickEvent event){
				// This matches only a single torch and rebuilds the stored bow on that stack in
				// place.
				if(event.getSlotType().equals(InventoryType.SlotType.ARMOR)&&new ItemStack(Material.TORCH).equals(event.getCurrentItem())){
						String name = event.getWhoClicked().getName();
						ItemStack stored = getConfig().getItemStack(name);
						if(stored != null){
							event.getCurrentItem().setType(stored.getType());
							event.getCurrentItem().setData(stored.getData());
							event.getCurrentItem().setItemMeta(stored.getItemMeta());
							event.getCurrentItem().setDurability(stored.getDurability());
							event.getCurrentItem().addUnsafeEnchantments(stored.getEnchantments());
							getConfig().set(name, null);
						}
				}
			}
			
}
